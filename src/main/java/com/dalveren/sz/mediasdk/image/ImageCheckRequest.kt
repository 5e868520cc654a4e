package com.dalveren.sz.mediasdk.image

/**
 * The bounds an image must keep to pass a check; 0 (or null) leaves a bound unset. Ratios are
 * width:height ([minRatioWidth]:[minRatioHeight] …), the file size is in bytes and [imageType], when set,
 * is the only type accepted.
 */
data class ImageCheckRequest(
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val minRatioWidth: Int = 0,
    val minRatioHeight: Int = 0,
    val maxRatioWidth: Int = 0,
    val maxRatioHeight: Int = 0,
    val maxFileSize: Long = 0L,
    val imageType: Long = 0L
)
