package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.sticker.StickerType;

/**
 * One entry of the sticker picker: what kind of sticker it adds, the icon's address and the
 * image id it stands for.
 */
public class StickerIcon {

    public StickerType stickerType;
    public String stickIconUrl;
    public String imageId;
}
