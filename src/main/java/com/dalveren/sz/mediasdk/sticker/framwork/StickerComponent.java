package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * A plugin's converter: turns a create request into the plugin's sticker model. The manager
 * reaches it as the plugin's {@link StickerVmFactory}.
 */
public interface StickerComponent<T extends StickerVm, C extends BaseStickerCreateDto, U> extends StickerVmFactory<T, C, U> {

    T convert(StickerContext context, C createDto);

    @Override
    default T createVm(StickerContext context, C createDto) {
        return convert(context, createDto);
    }
}
