package com.dalveren.sz.mediasdk.image

import android.graphics.Bitmap

/** One image to process: a bitmap the caller holds, or else the file at [resPath]; and how it comes out. */
class ImageProcessRequest private constructor(builder: Builder) {
    val bitmap: Bitmap? = builder.bitmap
    val resPath: String? = builder.resPath
    val imageOutRequest: ImageOutRequest? = builder.imageOutRequest

    fun newBuilder(): Builder = Builder().bitmap(bitmap).resPath(resPath).imageOutRequest(imageOutRequest)

    class Builder {
        internal var bitmap: Bitmap? = null
        internal var resPath: String? = null
        internal var imageOutRequest: ImageOutRequest? = null

        fun bitmap(value: Bitmap?) = apply { bitmap = value }
        fun resPath(value: String?) = apply { resPath = value }
        fun imageOutRequest(value: ImageOutRequest?) = apply { imageOutRequest = value }
        fun build() = ImageProcessRequest(this)
    }
}
