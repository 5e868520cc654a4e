/*
 * Accepts deep links whose path is /authenticate/whatsapp and that carry a non-blank token query
 * parameter, but only while WaAuthConfig.enableFeature is on. canHandle validates the link, and
 * handle runs that check again before storing the token in pendingToken and posting it as a UI
 * event.
 */
package com.dalveren.app.ui.auth2.whatsapp.proxy

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalveren.app.ui.auth2.whatsapp.controller.WaAuthConfig
import com.dalveren.app.ui.proxy.ProxyHandler
import com.dalveren.app.util.EventBusHelper

object WhatsappUriProxyHandler : ProxyHandler {
    @JvmStatic
    var pendingToken: String? = null
        private set

    private val uiEventBus by lazy { EventBusHelper() }

    @JvmStatic
    fun clearPendingToken() {
        pendingToken = null
    }

    override fun canHandle(context: Context, uri: Uri): Boolean {
        return try {
            // Each call clears pendingToken first, including the call made from handle, so
            // pendingToken holds only the token of the link handled most recently.
            pendingToken = null
            if (!WaAuthConfig.enableFeature){
                return false
            }
            val conditionPath = "/authenticate/whatsapp".equals(uri.path, ignoreCase = true)
            val token = extractToken(
                uri
            )

            // For example, /Authenticate/WhatsApp?token=abc is accepted because the path match
            // ignores case, while ?token= with a blank value is rejected.
            return conditionPath && !token.isNullOrBlank()
        } catch (ignored: Throwable) {
            false
        }
    }

    /**
     * Throws IllegalStateException through error() when the link fails canHandle, so callers
     * should check canHandle before calling this.
     */
    override fun handle(
        activity: Activity,
        uri: Uri
    ) {
        ensureUriHandled(activity, uri)
        val token = extractToken(
            uri
        )
        if (!token.isNullOrBlank()) {
            pendingToken = token
            uiEventBus.registerUi(
                "WHATSAPP_REQUEST_LOGIN_BY_TOKEN",
                com.ixtefen.android.appkit.eventbus.EventBusEvent(token)
            )
        } else {
            error(
                "Invalid whatsapp token"
            )
        }
    }

    private fun ensureUriHandled(
        context: Context,
        uri: Uri
    ) {
        if (!canHandle(context, uri)) {
            error(
                "Cannot handle this uri $uri"
            )
        }
    }

    /**
     * Throws when the token parameter is absent. canHandle turns that into false, and handle
     * reports it through ensureUriHandled. When the parameter repeats, as in token=a&token=b, the
     * result is "a".
     */
    private fun extractToken(uri: Uri): String? {
        if (!uri.queryParameterNames.contains("token")) {
            error("No token found!")
        }

        return uri.getQueryParameters("token").firstOrNull()
    }
}
