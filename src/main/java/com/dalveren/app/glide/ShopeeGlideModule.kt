/*
 * Configures the app-wide Glide image loader. applyOptions puts the disk cache in the app's
 * internal cache directory, sized from the setting store on the application component.
 * registerComponents runs the default registration, then attaches an image monitor to the Glide
 * instance and registry. Glide modules declared in the manifest are not parsed.
 */
package com.dalveren.app.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.hamster.sg.ApmSG

@GlideModule
class ShopeeGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled() = false

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val app = ShopeeApplication.get()
        val size = app.component.settingConfigStore().glideImageDiskCacheSize
        val diskCacheFactory = InternalCacheDiskCacheFactory(context, size)
        builder.setDiskCache(diskCacheFactory)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        try {
            // A failure here is only logged, so Glide setup still completes, just without the
            // monitor.
            ApmSG.initImageMonitor(context, glide, registry)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }
}
