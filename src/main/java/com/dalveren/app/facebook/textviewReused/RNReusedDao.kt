package com.dalveren.app.facebook.textviewReused

import androidx.annotation.Keep

/**
 * RN TextView reused payload
 * pages ： which pages need  reused
 */
@Keep
data class RNReusedDao(
    val reusedLevel: Int?,
    val pages: Set<String>?,
    /**
     * Is the function turned on
     */
    val featureOpen: Boolean,
    val reusedTotalSize: Int = 3000
)
