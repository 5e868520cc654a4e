package com.dalveren.app.dre

import android.content.Context
import com.dalveren.leego.context.DREEngine
import com.tencent.mmkv.MMKV

/**
 * Starts the DRE engine for the app, once. The debug page's preload settings, kept in MMKV, are
 * read here, so a change takes effect on the next start.
 */
object DREInitHelper {
    @Volatile
    private var initialized = false

    /** True once the engine runs (started now or before). */
    @JvmStatic
    @Synchronized
    fun tryInit(context: Context): Boolean {
        if (!initialized && DREEngine.init(context)) {
            DREInitManager.init(MMKV.defaultMMKV())
            initialized = true
        }
        return initialized
    }
}
