package com.dalveren.sz.mmsimageprocessor

/**
 * One request of the page, as the module reads it from its JSON: the bounds a check holds the image
 * to (type, sizes, ratios, file size), the source file, and for crop/fill the target ratio, where the
 * image sits (the module's ORIENTATION_* flags), the fill colour and the output options.
 */
data class ImageRequest(
    val imageType: Long = 0L,
    val minWidth: Int = 0,
    val minHeight: Int = 0,
    val minRatio: AspectRatio? = null,
    val maxWidth: Int = 0,
    val maxHeight: Int = 0,
    val maxRatio: AspectRatio? = null,
    val maxFileSize: Long = 0L,
    val filePath: String? = null,
    val targetRatio: AspectRatio? = null,
    val orientation: Int = 0,
    val outputOptions: ImageOutputOptions? = null,
    val color: Int = 0
)
