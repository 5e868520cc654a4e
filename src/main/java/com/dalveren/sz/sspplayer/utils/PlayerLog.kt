package com.dalveren.sz.sspplayer.utils

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.videorecorder.audioprocessor.AudioTrackData

/**
 * The SSP player's log: important lines go to the info log, the rest to the debug log; with the
 * time conversions the player's clips use (the engine counts in seconds, the app in ms).
 */
object PlayerLog {

    fun log(tag: String, message: String, important: Boolean) {
        if (important) {
            Logger2.info(tag, message)
        } else {
            Logger2.d(tag, message)
        }
    }

    fun logClip(clip: SSPEditorClip, tag: String) {
        Logger2.d(tag, "clip id:${clip.clipId} type:${clip.type} tag:${clip.tag} path:${clip.path} " +
                "display:${clip.displayRange} clip:${clip.clipRange} hidden:${clip.isHidden} zOrder:${clip.zOrder}")
    }

    /** ms to the engine's seconds. */
    fun msToSeconds(ms: Long): Double = ms / 1000.0

    /** The render infos' ms to the engine's seconds (the same conversion). */
    fun msToSecondsAlt(ms: Long): Double = msToSeconds(ms)

    fun describe(data: AudioTrackData?): String = data?.toString() ?: "null"
}
