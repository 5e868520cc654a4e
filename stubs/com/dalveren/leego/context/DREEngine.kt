// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the engine of one page bundle. It runs no JavaScript: it holds what the app's modules read.
package com.dalveren.leego.context

import android.content.Context
import com.dalveren.leego.adapter.packagermanager.model.DREAsset
import java.util.concurrent.CopyOnWriteArrayList

/** What the engine was started with: the bundle's asset. */
class BundleInfo(val dreAsset: DREAsset?)

/** The core context of one DRE page: its bundle. Engines stay cached until [clearCache]. */
class DREEngine(val bundleInfo: BundleInfo) {

    init {
        engines.add(this)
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

        /** Drops every cached engine. */
        @JvmStatic
        fun clearCache() {
            engines.clear()
        }
    }
}
