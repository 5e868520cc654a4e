package com.dalveren.sz.mediasdk.image.bean

/**
 * What is known of an image: its size in pixels, its type ([com.dalveren.sz.mediasdk.image.constanst.ImageType]),
 * its file size in bytes (0 for an image held only in memory) and, after a JPEG compress, the quality
 * it was written at.
 */
data class ImageInfo(
    var width: Int = 0,
    var height: Int = 0,
    var imageType: Long = 0L,
    var fileSize: Long = 0L,
    var outQuality: Int = 0
)
