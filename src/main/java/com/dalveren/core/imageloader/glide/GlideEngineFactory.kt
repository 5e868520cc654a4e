package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.request.target.ViewTarget
import com.dalveren.core.context.BaseContext
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderFactory2

/**
 * Factory creator for [GlideEngine], providing an Android [Context] to each engine it creates.
 *
 * @constructor Create the factory with an Android [Context].
 */
class GlideEngineFactory(private val appContext: Context): ImageLoaderFactory2() {

    init {
        try {
            // Configure Glide's view target with the shared resource id; failures are only logged.
            ViewTarget.setTagId(ResourceIds.RESOURCE_ID)
        } catch (e: Exception) {
            // An exception here never stops the factory from being built.
            Log.d("GlideEngineFactory", Log.getStackTraceString(e))
        }
    }

    override fun createLoader(config: ImageLoaderConfig?, context: BaseContext): ImageLoader2 {
        // Each call builds a new GlideEngine, and a null config is passed through unchanged.
        return GlideEngine(appContext, config, context)
    }
}
