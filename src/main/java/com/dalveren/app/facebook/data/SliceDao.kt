package com.dalveren.app.facebook.data

import androidx.annotation.Keep

/**
 * Slice payload
 * home_threshold : the threshold of Home page
 * is_slice_all : Whether to slice in all scenes
 */
@Keep
data class SliceDao(
    val threshold: Int?,
    val home_threshold: Int?,
    val is_slice_all: Boolean?,
    val pages: List<String>?,
)
