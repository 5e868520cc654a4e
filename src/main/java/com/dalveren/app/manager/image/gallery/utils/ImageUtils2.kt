/*
 * Reads image bounds, loads raw resources as bytes, and folds a byte array into one byte per equal
 * chunk.
 */
package com.dalveren.app.manager.image.gallery.utils

import android.content.Context
import android.graphics.BitmapFactory
import kotlin.experimental.and
import kotlin.experimental.inv

object ImageUtils2 {

    @JvmStatic
    fun decodeImageSize(path: String): ImageSize {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, decodeFile builds no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options)
        return ImageSize(options.outWidth, options.outHeight)
    }

    fun readRawResource(context: Context, imgId: Int): ByteArray {
        return context.resources.openRawResource(imgId).use { it.readBytes() }
    }

    // each output byte is the inverted AND of the first and last byte of its chunk
    fun chunkFold(imgArr: ByteArray, count: Int): ByteArray {
        // Leftover bytes are dropped: 10 bytes with count 3 gives chunkSize 3, so byte 9 is never
        // read.
        val chunkSize = imgArr.size / count

        val ret = ByteArray(count) { ti ->
            val chunk = imgArr.sliceArray(ti * chunkSize until (ti + 1) * chunkSize)
            (chunk[chunk.size - 1] and chunk[0]).inv()
        }
        return ret
    }
}
