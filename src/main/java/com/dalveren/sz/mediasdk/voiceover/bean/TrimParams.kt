package com.dalveren.sz.mediasdk.voiceover.bean

/**
 * What the frame strip of the effects and voice-over pages shows: the media (path, picture type,
 * size) and where its shown part starts (ms). With [fillWithStartFrame] the strip is filled with
 * the start frame at once, until the real frames come in.
 */
data class TrimParams(
    val videoPath: String,
    val pictureType: String,
    val startTime: Long,
    val videoWidth: Int,
    val videoHeight: Int,
    val fillWithStartFrame: Boolean,
)
