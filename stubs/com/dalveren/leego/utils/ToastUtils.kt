// Stand-in for the DRE engine (the maker's JavaScript rendering engine, not served and not rebuilt here).
package com.dalveren.leego.utils

import android.content.pm.ApplicationInfo
import android.widget.Toast
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.tools.ThreadUtils

/** Short toasts through the engine's application context (none before the engine is started). */
object ToastUtils {
    @JvmStatic
    fun show(message: String) {
        val context = DREEngine.appContext ?: return
        ThreadUtils.runOnUiThread { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    /** Shows [message] only in a debuggable (not public) build. */
    @JvmStatic
    fun showIfNotPublic(message: String) {
        val context = DREEngine.appContext ?: return
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) show(message)
    }
}
