/*
 * Carries creation data for a text sticker: the base type, an id, the text, and start and end
 * positions, all set in one constructor.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * dto : sticker view的视图数据，构建sticker view的参数 view model，唯一标识为 id
 */
public class TextStickerCreateDto extends BaseStickerCreateDto {

    public String text;
    public int startPos;
    public int endPos;

    public TextStickerCreateDto(int type, String text, String id, int startPos, int endPos) {
        super(type);
        this.id = id;
        this.text = text;
        this.startPos = startPos;
        this.endPos = endPos;
    }
}
