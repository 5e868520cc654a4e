package com.dalveren.sz.mediasdk.image.utils

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.image.ImageProcessRequest

object ImageBitmapUtils {

    @JvmStatic
    fun isValid(bitmap: Bitmap?): Boolean =
        bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    /**
     * Frees a source bitmap the processor decoded itself; the caller's own bitmap (the request's) is
     * left to the caller.
     */
    @JvmStatic
    fun recycleSource(source: Bitmap?, request: ImageProcessRequest?) {
        if (source != null && source !== request?.bitmap && !source.isRecycled) {
            source.recycle()
        }
    }
}
