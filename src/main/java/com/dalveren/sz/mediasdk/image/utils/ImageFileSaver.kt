package com.dalveren.sz.mediasdk.image.utils

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageFileSaver {
    private const val TAG = "ImageFileSaver"

    /** Writes [data] to [path] (its folder made if missing); false when it cannot be written. */
    @JvmStatic
    fun saveToFile(data: ByteArray, path: String): Boolean = write(path) { it.write(data) }

    /** Encodes [bitmap] into [path] in [format] at [quality]; false when it cannot be written. */
    @JvmStatic
    fun saveToFile(bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int, path: String): Boolean =
        write(path) { if (!bitmap.compress(format, quality, it)) throw IOException("encode failed") }

    private fun write(path: String, body: (FileOutputStream) -> Unit): Boolean {
        val file = File(path)
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use(body)
            true
        } catch (e: IOException) {
            Logger2.log(TAG, "saveToFile failed, path:$path, e:$e")
            file.delete()
            false
        }
    }
}
