package com.dalveren.sz.mediasdk.image

import com.dalveren.sz.mediasdk.image.bean.ImageInfo

/** The check's answer: code 0 with the image's info, else the bound it broke. */
class ImageCheckResponse(val code: Int, val err: String?, val imageInfo: ImageInfo? = null)
