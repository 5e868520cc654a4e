package com.dalveren.sz.mediasdk.editpage.panel.sticker

import com.dalveren.videorecorder.videoengine.renderable.CoordinateRenderAbleInfo

/**
 * Where [SSZStickerViewModel] hands a sticker's render info on to the page's player; null means
 * the stickers' play ranges changed and all of them are pushed again.
 */
interface StickerCallback {
    fun onRenderableChanged(renderable: CoordinateRenderAbleInfo?)
}
