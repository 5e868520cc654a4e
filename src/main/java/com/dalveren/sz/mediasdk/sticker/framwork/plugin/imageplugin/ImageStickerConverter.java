/*
 * Builds an ImageStickerVm from an ImageStickerCreateDto by copying its URL, id and pixel size.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;

public class ImageStickerConverter<U> implements StickerComponent<ImageStickerVm, ImageStickerCreateDto, U> {
    @Override
    public ImageStickerVm convert(StickerContext context, ImageStickerCreateDto stickerCreateDto) {
        // A new view model on each call, with these four fields copied one to one from the DTO.
        ImageStickerVm imageStickerVm = new ImageStickerVm();
        imageStickerVm.url = stickerCreateDto.url;
        imageStickerVm.id = stickerCreateDto.id;
        imageStickerVm.pixelWidth = stickerCreateDto.pixelWidth;
        imageStickerVm.pixelHeight = stickerCreateDto.pixelHeight;
        return imageStickerVm;
    }
}
