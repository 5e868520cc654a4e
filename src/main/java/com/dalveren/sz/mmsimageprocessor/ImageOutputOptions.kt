package com.dalveren.sz.mmsimageprocessor

/**
 * Where and how a processed image is written: the path (the module makes one when none is given), the
 * type (0: the source's), the largest file size in bytes (0: no limit) and the quality (1..100; else 100).
 */
data class ImageOutputOptions(
    val targetPath: String? = null,
    val imageType: Long = 0L,
    val maxFileSize: Long = 0L,
    val quality: Int = 0
)
