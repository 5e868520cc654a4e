/*
 * Picks the first registered proxy handler that accepts a URI, runs it, and reports whether the
 * handling went through.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappUriProxyHandler

/**
 * findHandler checks these in this order, and the first one whose canHandle returns true wins.
 */
private val handlers = listOf(
    WhatsappUriProxyHandler
)

fun findHandler(context: Context, uri: Uri): ProxyHandler? {
    for (handler in handlers) {
        if (handler.canHandle(context, uri)) {
            return handler
        }
    }
    return null
}

/**
 * Returns false both for a null handler and when handle throws anything. In that case the stack
 * trace is printed and the error does not propagate.
 */
fun openWithHandler(handler: ProxyHandler?, activity: Activity, uri: Uri): Boolean {
    if (handler != null) {
        try {
            handler.handle(activity, uri)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    return false
}
