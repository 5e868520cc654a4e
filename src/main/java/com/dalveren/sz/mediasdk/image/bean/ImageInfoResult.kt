package com.dalveren.sz.mediasdk.image.bean

import android.graphics.Bitmap

/** The answer of reading an image: code 0 with its info (and the decoded bitmap when asked), else the error. */
class ImageInfoResult(
    val code: Int,
    val err: String?,
    val imageInfo: ImageInfo? = null,
    val bitmap: Bitmap? = null
)
