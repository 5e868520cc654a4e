/*
 * Runnable that activates a sticker's component; addStickerToPlayer posts it when no touch is
 * down.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm

class TimelineAddTask(val stickerVm: StickerVm) : Runnable {
    override fun run() {
        stickerVm.component.setActive(true)
    }
}
