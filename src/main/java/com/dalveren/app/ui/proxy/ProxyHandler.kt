package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri

/**
 * A link the app opens itself instead of routing it: [canHandle] says whether the uri is one of
 * its own, [handle] acts on it (and throws when it cannot).
 */
interface ProxyHandler {
    fun canHandle(context: Context, uri: Uri): Boolean

    fun handle(activity: Activity, uri: Uri)
}
