package com.dalveren.app.data.viewmodel.chat;

/**
 * A sticker sent in the chat (type 6): the pack and sticker ids and the image format. A region
 * code, when set, picks the region's sticker server.
 */
public class ChatStickerMessage extends ChatMessage {
    private Long packId;
    private Long stickerId;
    private String format;
    private String regionCode;

    public Long getPackId() {
        return packId;
    }

    public void setPackId(Long packId) {
        this.packId = packId;
    }

    public Long getStickerId() {
        return stickerId;
    }

    public void setStickerId(Long stickerId) {
        this.stickerId = stickerId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
