/*
 * Best-effort wipe of WebView cache, disk files included, and all WebStorage data; any Throwable
 * is swallowed.
 */
package com.dalveren.app.application.lifecycle

import android.content.Context
import android.webkit.WebStorage
import android.webkit.WebView

fun Context.clearWebViewCache() {
    try {
        WebView(applicationContext).clearCache(true)
        WebStorage.getInstance().deleteAllData()
    } catch (ignored: Throwable) {
        // no op
    }
}
