package com.dalveren.commonbase

import android.content.Context

/**
 * A service (looked up in the service router) that wraps a screen's base context, e.g. with the
 * app's language; null keeps the context as it is.
 */
interface ContextProvider {
    fun wrap(context: Context): Context?
}
