// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the engine of one page bundle. It runs no JavaScript: it holds what the app's modules read.
package com.dalveren.leego.context

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import java.util.concurrent.CopyOnWriteArrayList

/** What the engine was started with: the bundle's asset. */
class BundleInfo(val dreAsset: DREAsset?)

/** The core context of one DRE page: its bundle. Engines stay cached until [clearCache]. */
class DREEngine(val bundleInfo: BundleInfo) {

    init {
        engines.add(this)
    }

    /**
     * The view of [pageName] from this engine's bundle. The stand-in runs no JavaScript: the view
     * names the page and the bundle it comes from.
     */
    fun createPageView(context: Context, pageName: String): View {
        val asset = bundleInfo.dreAsset
        return TextView(context).apply {
            text = "${asset?.moduleName}/$pageName\n${asset?.version} (${asset?.versionCode})"
        }
    }

    companion object {
        private val engines = CopyOnWriteArrayList<DREEngine>()

        /** The application context, once the host started the engine with [init]. */
        @JvmStatic
        @Volatile
        var appContext: Context? = null
            private set

        /** Starts the engine for the app; true once it has a context. */
        @JvmStatic
        fun init(context: Context): Boolean {
            appContext = context.applicationContext ?: context
            return true
        }

        /** The cached engine of [asset]'s bundle (same module and file), else a new one. */
        @JvmStatic
        fun obtain(asset: DREAsset): DREEngine =
            engines.firstOrNull {
                it.bundleInfo.dreAsset?.moduleName == asset.moduleName && it.bundleInfo.dreAsset?.localPath == asset.localPath
            } ?: DREEngine(BundleInfo(asset))

        /** Drops every cached engine. */
        @JvmStatic
        fun clearCache() {
            engines.clear()
        }
    }
}
