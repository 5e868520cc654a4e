/*
 * Streams an HTTP response body through an AtomicFile into a file at the given path. It returns a
 * file Uri on success, and null for a null body or an IOException.
 */
package com.dalveren.app.util

import android.net.Uri
import androidx.core.util.AtomicFile
import com.ixtefen.android.appkit.logging.Logger2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody

/** Saves HTTP response bodies to files. */
object ResponseBodyFileSaver {
    @JvmStatic
    fun saveResponseToFile(responseBody: ResponseBody?, path: String): Uri? {
        if (responseBody == null) {
            return null
        }
        val atomicFile = AtomicFile(File(path))
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val data = ByteArray(4096)
            var count: Int
            inputStream = responseBody.byteStream()
            fos = atomicFile.startWrite()
            while (inputStream.read(data).also { count = it } != -1) {
                fos.write(data, 0, count)
            }
            // finishWrite commits the new file. Clearing fos afterwards keeps the finally block
            // from calling failWrite, which discards the partial write when an earlier step threw.
            atomicFile.finishWrite(fos)
            fos = null
            return Uri.fromFile(atomicFile.baseFile)
        } catch (e: IOException) {
            Logger2.d(e)
        } finally {
            inputStream?.close()
            if (fos != null) {
                atomicFile.failWrite(fos)
            }
        }
        return null
    }
}
