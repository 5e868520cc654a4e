package com.dalveren.sz.mediasdk.voiceover

import com.dalveren.sz.sspeditor.SSPEditorTimeline

/**
 * Takes the frame strip's frames from the player's timeline once the strip is laid out (posted to
 * the strip's queue), at the rendered video's size.
 */
class ThumbnailRunnable(
    private val frameView: SSZVoiceoverMediaFrameView,
    private val timeline: SSPEditorTimeline,
    private val renderWidth: Int,
    private val renderHeight: Int,
) : Runnable {
    override fun run() {
        frameView.loadTimelineThumbnails(timeline, renderWidth, renderHeight)
    }
}
