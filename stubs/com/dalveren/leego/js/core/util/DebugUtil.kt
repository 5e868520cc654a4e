// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here):
// the engine's debug switches, kept in the "dre_debug" preferences.
package com.dalveren.leego.js.core.util

import android.content.Context
import com.dalveren.leego.context.DREEngine

object DebugUtil {
    private const val PREFS = "dre_debug"
    private const val KEY_FORCE_DRE = "force_use_dre"
    private const val KEY_DUMP_JS_MEM = "dump_js_mem"

    /** Open pages with DRE even where the switch would choose another renderer. */
    @JvmStatic
    fun setForceUseDre(context: Context, force: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_FORCE_DRE, force).apply()
    }

    /** Whether the JavaScript heap is dumped as pages close (off before the engine starts). */
    @JvmStatic
    fun shouldDumpJsMem(): Boolean =
        DREEngine.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getBoolean(KEY_DUMP_JS_MEM, false) ?: false

    @JvmStatic
    fun enableDumpJsMem(context: Context, enable: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DUMP_JS_MEM, enable).apply()
    }
}
