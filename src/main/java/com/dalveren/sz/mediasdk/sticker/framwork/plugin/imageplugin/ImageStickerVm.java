package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Model of an image sticker: the picture's address and its size in pixels.
 */
public class ImageStickerVm extends StickerVm {

    public String url;
    public int pixelWidth;
    public int pixelHeight;
}
