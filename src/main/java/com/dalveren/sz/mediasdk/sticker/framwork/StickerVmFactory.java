/*
 * Ties ComponentFactory to stickers: it builds view models T from create requests C with a
 * StickerContext, and declares no members of its own.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.common.component.ComponentFactory;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerVmFactory<T extends StickerVm, C extends BaseStickerCreateDto, U> extends ComponentFactory<StickerContext, C, T> {
}
