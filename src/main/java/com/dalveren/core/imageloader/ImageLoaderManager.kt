/*
 * Keeps one ImageLoaderFactory2, set once by init, and caches an ImageLoaderFactory per
 * BaseContext id. Each cached factory is built on the first getEngine call for its id, from that
 * context's ImageLoaderConfig. init must come first, or getEngine throws IllegalStateException.
 */
package com.dalveren.core.imageloader

import android.util.Log
import com.dalveren.core.context.BaseContext

object ImageLoaderManager {
    @Volatile
    private lateinit var engineFactory: ImageLoaderFactory2

    // one engine per context id
    private val engines: HashMap<String, ImageLoaderFactory> = HashMap()

    private fun checkInitialized() {
        if (!this::engineFactory.isInitialized) {
            throw IllegalStateException("ImageLoader need to initialize first")
        }
    }

    @JvmStatic
    fun init(engineFactory: ImageLoaderFactory2) {
        if (!this::engineFactory.isInitialized) {
            synchronized(this) {
                if (!this::engineFactory.isInitialized) {
                    this.engineFactory = engineFactory
                }
            }
        } else {
            Log.d("ImageLoaderManager", "LoaderEngineFactory is already initialized! the factory cannot be replaced")
        }
    }

    @JvmStatic
    fun getEngine(context: BaseContext): ImageLoaderFactory {
        checkInitialized()
        // Lookups and inserts on the HashMap both lock the class object, so the map is never read
        // while another thread writes it.
        var factory = synchronized(ImageLoaderManager::class.java) { engines[context.id] }
        // A context whose id is already cached gets the cached engine, even if its config differs
        // from the one used to build it.
        if (factory == null) {
            synchronized(ImageLoaderManager::class.java) {
                // Checking again inside the lock stops two threads that both saw null from
                // building separate engines for the same id.
                factory = engines[context.id]
                if (factory == null) {
                    // The config is null when the context has no image_loader_config entry, and it
                    // is passed on as null.
                    val config = ImageLoaderConfig.fromContext(context)
                    factory = ImageLoaderFactory(engineFactory.createLoader(config, context))
                    engines[context.id] = factory!!
                }
            }
        }
        return factory!!
    }
}
