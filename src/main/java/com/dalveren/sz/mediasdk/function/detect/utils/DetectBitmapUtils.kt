/*
 * Copies a bitmap's pixels into a byte buffer and returns its backing array, with the bitmap's
 * width and height, as an SSZDetectParam.
 */
package com.dalveren.sz.mediasdk.function.detect.utils

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import java.nio.ByteBuffer

object DetectBitmapUtils {

    @JvmStatic
    fun toDetectParam(bitmap: Bitmap, byteBuffer: ByteBuffer?): SSZDetectParam {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        // With no buffer passed in, one is allocated at four bytes per pixel, e.g. 100×50 pixels
        // gives 20000 bytes.
        val buffer = byteBuffer ?: ByteBuffer.allocateDirect(bitmapWidth * bitmapHeight * 4)
        buffer.clear()
        bitmap.copyPixelsToBuffer(buffer)
        buffer.flip()
        val buffer2Bytes = buffer.array()
        return SSZDetectParam(buffer2Bytes, bitmapWidth, bitmapHeight, 0, 1)
    }
}
