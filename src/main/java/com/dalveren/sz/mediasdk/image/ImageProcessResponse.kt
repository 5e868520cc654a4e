package com.dalveren.sz.mediasdk.image

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.image.bean.ImageInfo

/** The result of one operation: the saved file's path or the bitmap, its info; code 0 or the error. */
class ImageProcessResponse(
    val path: String?,
    val bitmap: Bitmap?,
    val imageInfo: ImageInfo?,
    val code: Int,
    val msg: String
)
