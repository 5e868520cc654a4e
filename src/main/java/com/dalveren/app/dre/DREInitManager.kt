package com.dalveren.app.dre

import android.content.SharedPreferences
import com.dalveren.leego.context.DREEngine

/** The DRE pages' start-up work: views of pages made ahead of their screens. */
object DREInitManager {
    const val KEY_PRELOAD_ENABLED = "preload_enabled"
    const val KEY_PRE_CALCULATE_ENABLED = "pre_calculate_enabled"

    @Volatile
    private var preloader: RenderViewPreloader? = null

    /** Called as the engine starts: preloading is on unless the debug page turned it off. */
    internal fun init(settings: SharedPreferences) {
        preloader = if (settings.getBoolean(KEY_PRELOAD_ENABLED, true)) {
            RenderViewPreloader(settings.getBoolean(KEY_PRE_CALCULATE_ENABLED, true))
        } else {
            null
        }
    }

    /** The preloader, or null when preloading is off or the engine has not started. */
    @JvmStatic
    fun getRenderViewPreloader(): RenderViewPreloader? = preloader

    /** Makes the view of [pageName] of [moduleName] now, for the screen that will show it. */
    @JvmStatic
    fun preLoadDRE(moduleName: String, pageName: String) {
        val context = DREEngine.appContext ?: return
        preloader?.preload(context, moduleName, pageName)
    }
}
