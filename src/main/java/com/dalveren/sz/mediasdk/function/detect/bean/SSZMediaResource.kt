/*
 * An immutable record of one media item's type, path, index, stamp and finish flag.
 */
package com.dalveren.sz.mediasdk.function.detect.bean

data class SSZMediaResource(
    val mediaType: Int,
    val mediaPath: String,
    val index: Int,
    val stamp: Int = 0,
    val isFinish: Boolean = true
)
