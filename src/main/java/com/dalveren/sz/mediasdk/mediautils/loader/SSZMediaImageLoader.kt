/*
 * Process-wide entry point for image loading. The first call to getRequestManager lazily builds
 * one ImageLoader2 and a fixed list of load handlers under a lock. Every call then wraps them in a
 * new ImageRequestManager for the given context, and all managers share the same handler list.
 * getLoader starts the Glide engine and sizes its memory cache from the device's memory class.
 */
package com.dalveren.sz.mediasdk.mediautils.loader

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.annotation.Keep
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderFactory
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.glide.GlideEngineFactory
import com.dalveren.sz.mediasdk.mediautils.utils.MediaContextFactory
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2

object SSZMediaImageLoader {

    private const val TAG = "SSZMediaImageLoader"

    /**
     * Volatile, so the unlocked first read in getRequestManager sees a published loader.
     */
    @Volatile
    var imageLoader: ImageLoader2? = null
    val loaders = ArrayList<ImageLoadHandler>()

    @Keep
    enum class Priority {
        IMMEDIATE,
        HIGH,
        NORMAL,
        LOW
    }

    fun getRequestManager(context: Context): ImageRequestManager {
        var imageLoader = imageLoader
        if (imageLoader == null) {
            // Double-checked locking re-reads the field under the lock, so concurrent first calls
            // build only one loader.
            synchronized(this) {
                imageLoader = this.imageLoader
                if (imageLoader == null) {
                    imageLoader = getLoader(context)
                    val loaders = this.loaders
                    this.imageLoader = imageLoader

                    val appContext = context.applicationContext
                    // The handler order is fixed here: fallback first, then the context, file and
                    // uri handlers.
                    loaders.clear()
                    loaders += FallbackImageLoadHandler()
                    loaders += ContextImageLoadHandler(appContext)
                    loaders += FileImageLoadHandler(appContext)
                    loaders += UriImageLoadHandler(appContext)
                }
            }
        }
        // Non-null here, since either the field or the locked branch supplied it.
        val loaderContext = imageLoader!!.getLoaderContext(context)
        return ImageRequestManager(context, loaderContext, loaders)
    }

    private fun getLoader(context: Context): ImageLoader2 {
        ImageLoaderManager.init(GlideEngineFactory(context.applicationContext))

        // One seventh of the app's memory class, in bytes
        val memoryCacheSize = try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val flag = context.applicationInfo.flags
            // Large-heap apps use largeMemoryClass. For example, a memoryClass of 256 gives
            // 1024*1024*256/7 = 38347922 bytes.
            val memoryClass = (if (flag and ApplicationInfo.FLAG_LARGE_HEAP != 0) activityManager.largeMemoryClass else activityManager.memoryClass).toLong()
            (1024L * 1024L * memoryClass / 7L).toInt()
        } catch (e: Throwable) {
            Logger2.warn(TAG, "fail to calculate memory cache size", e)
            0
        }

        // A failed or non-positive size is passed as null rather than 0.
        val config = ImageLoaderConfig(
            null,
            null,
            null,
            memoryCacheSize.takeIf { it > 0 }?.toLong(),
            null,
            null,
            null,
            null
        )
        val contextValues = HashMap<String, Any>()
        contextValues["image_loader_config"] = config
        val baseContext = MediaContextFactory.create(contextValues)

        Logger2.debug(TAG, "baseContext != null? ${baseContext != null}")
        return ImageLoaderFactory.createImageLoader(baseContext)
    }

    /**
     * True only for an Activity that is destroyed; any other Context, including the application
     * context, gives false.
     */
    fun isActivityDestroyed(context: Context): Boolean =
        (context as? Activity)?.isDestroyed == true
}
