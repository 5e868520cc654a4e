package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

/**
 * A sticker with the span of the video it shows in (null: the whole video), as the sticker
 * duration page receives and returns it.
 */
public class SSZMediaStickerTrimParam implements Serializable {

    private final StickerVm stickerVm;
    private TrimVideoParams trimVideoParams;

    public SSZMediaStickerTrimParam(StickerVm stickerVm, TrimVideoParams trimVideoParams) {
        this.stickerVm = stickerVm;
        this.trimVideoParams = trimVideoParams;
    }

    public StickerVm getStickerVm() {
        return stickerVm;
    }

    public TrimVideoParams getTrimVideoParams() {
        return trimVideoParams;
    }

    public void setTrimVideoParams(TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
    }
}
