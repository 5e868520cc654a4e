package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/** How a picked video is re-encoded before upload (ffmpeg's crf, frame rate and preset). */
data class VideoConfig(
    @SerializedName("max_size") val maxSize: Int = 1280,
    @SerializedName("crf") val crf: Int = 28,
    @SerializedName("rate") val rate: Int = 30,
    @SerializedName("preset") val preset: String = "veryfast",
)
