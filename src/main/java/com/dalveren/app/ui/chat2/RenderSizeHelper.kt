package com.dalveren.app.ui.chat2

import android.content.Context

/**
 * The size a video is rendered at on this screen: the video's own aspect, as large as fits the
 * screen's width and height (a missing size renders at the screen's width, 9:16).
 */
object RenderSizeHelper {

    @JvmStatic
    fun calculateRenderSize(context: Context, videoWidth: Int, videoHeight: Int): Pair<Int, Int> {
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        if (videoWidth <= 0 || videoHeight <= 0) {
            return Pair(screenWidth, screenWidth * 16 / 9)
        }
        var width = screenWidth
        var height = (screenWidth.toLong() * videoHeight / videoWidth).toInt()
        if (height > screenHeight) {
            height = screenHeight
            width = (screenHeight.toLong() * videoWidth / videoHeight).toInt()
        }
        return Pair(width, height)
    }
}
