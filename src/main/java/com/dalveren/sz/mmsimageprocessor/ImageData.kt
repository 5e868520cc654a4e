package com.dalveren.sz.mmsimageprocessor

/** An image as the page is told of it: its file, size in pixels, type, file size and (JPEG output) quality. */
data class ImageData(
    val filePath: String?,
    val width: Int,
    val height: Int,
    val imageType: Long,
    val fileSize: Long,
    val quality: Int = 0
)
