/*
 * A plain holder that ties a name to its sticker trim parameters and sticker view models; both
 * lists are kept as the references passed in, not copied.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

public class DurationTrimData {
    public String name;
    public List<SSZMediaStickerTrimParam> trimParams;
    public List<StickerVm> stickerVms;

    public DurationTrimData(String name, List<SSZMediaStickerTrimParam> trimParam, List<StickerVm> stickerVms) {
        this.name = name;
        this.trimParams = trimParam;
        this.stickerVms = stickerVms;
    }
}
