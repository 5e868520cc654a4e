package com.dalveren.sz.mediasdk.image

object ResponseFactory {
    /** A failed operation's answer: no file, no bitmap. */
    @JvmStatic
    fun create(code: Int, msg: String): ImageProcessResponse = ImageProcessResponse(null, null, null, code, msg)
}
