/*
 * Turns a TextStickerCreateDto into a GifStickerVm, reusing the text field as the gif url,
 * startPos as the pixel width and endPos as the pixel height, and copying the id unchanged.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.TextStickerCreateDto;

public class GifStickerConverter<U> implements StickerComponent<GifStickerVm, TextStickerCreateDto, U> {

    @Override
    public GifStickerVm convert(StickerContext ctx, TextStickerCreateDto dto) {
        GifStickerVm viewModel = new GifStickerVm();
        viewModel.url = dto.text;
        viewModel.pixelHeight = dto.endPos;
        viewModel.id = dto.id;
        viewModel.pixelWidth = dto.startPos;
        return viewModel;
    }
}
