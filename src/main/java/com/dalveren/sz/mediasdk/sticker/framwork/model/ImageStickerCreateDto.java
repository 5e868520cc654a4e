package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * Request for an image sticker: the picture's address and its size in pixels.
 */
public class ImageStickerCreateDto extends BaseStickerCreateDto {

    public String url;
    public int pixelWidth;
    public int pixelHeight;

    public ImageStickerCreateDto(int type, String url, String id, int pixelWidth, int pixelHeight) {
        super(type);
        this.id = id;
        this.url = url;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
    }
}
