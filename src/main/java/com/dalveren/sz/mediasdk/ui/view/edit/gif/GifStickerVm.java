package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * Model of a GIF sticker: the GIF's address, its size in pixels and, once downloaded, the local
 * file.
 */
public class GifStickerVm extends StickerVm {

    public String url;
    public int pixelWidth;
    public int pixelHeight;
    public String gifFilePath;
}
