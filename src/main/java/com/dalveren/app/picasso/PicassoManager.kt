/*
 * Creates one Picasso instance when the object is first accessed and returns it through the
 * picasso property. The memory cache is sized from the device's per-app heap class, the disk cache
 * sits in a cache subdirectory named per process, and three custom request handlers are
 * registered.
 */
package com.dalveren.app.picasso

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import com.dalveren.app.application.MainApplication
import com.dalveren.app.ui.image.ImageBrowserView
import com.dalveren.app.util.ProcessHelper
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import com.jakewharton.picasso.OkHttp3Downloader
import java.io.File


object PicassoManager {
    private val context = MainApplication.get()
    private val picassoInstance: Picasso

    private fun calculateCacheSize(): Int {
        val service = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val largeHeap = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
        val memoryClass = if (largeHeap) service.largeMemoryClass else service.memoryClass
        // The arithmetic is done in Long before dividing; a memory class of 192 MB gives 201326592
        // / 15 = 13421772 bytes.
        return (1024L * 1024 * memoryClass / 15).toInt()
    }

    private fun getCacheName(): String {
        // Suffix derived from the current process name, empty when it has no ':' part
        val process = ProcessHelper.currentProcessName?.let { it.substringAfter(":", "") }

        // A process named "pkg:remote" yields app_picasso_cache_remote, so each process gets its
        // own disk cache directory.
        return if (process.isNullOrEmpty()) {
            "app_picasso_cache"
        } else "app_picasso_cache_$process"
    }

    private fun getCacheDir(): File {
        val cacheDir: File = File(context.applicationContext.cacheDir, getCacheName())
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    val picasso: Picasso
        get() = picassoInstance

    /**
     * This runs after context is assigned, because properties and init blocks initialize in
     * declaration order.
     */
    init {
        picassoInstance = Picasso.Builder(context).apply {
            memoryCache(LruCache(calculateCacheSize()))
            downloader(OkHttp3Downloader(getCacheDir()))
            addRequestHandler(ImageBrowserView.DataUriRequestHandler())
            addRequestHandler(ImageBrowserView.VideoFileRequestHandler())
            addRequestHandler(ImageBrowserView.VideoThumbnailRequestHandler())
        }.build()
    }
}
