/*
 * Measures the picasso-cache folder under the app cache directory on each trim() call and, when it
 * is over a fixed limit, removes the whole folder rather than only old files.
 */
package com.dalveren.app.util.cache

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.libdeviceinfo.extensions.folderSize
import java.io.File

/**
 * Deletes the picasso disk cache once it grows past a size limit.
 */
object PicassoCacheCleaner {

    private val appContext: Context = ShopeeApplication.getContext()

    fun trim() {
        trimPicassoCache()
    }

    private fun trimPicassoCache() {
        val cacheDir = appContext.applicationContext.cacheDir
        val picassoCacheDir = File(cacheDir, "picasso-cache")
        // 70 * 1024 * 1024 is 73,400,320 bytes. A folder of exactly that size is kept, because the
        // test is strictly greater.
        val folderSizeMax = 70 * 1024 * 1024 // 70 MB
        val folderSize = picassoCacheDir.folderSize()
        if (folderSize > folderSizeMax) {
            picassoCacheDir.deleteRecursively()
        }
    }

}
