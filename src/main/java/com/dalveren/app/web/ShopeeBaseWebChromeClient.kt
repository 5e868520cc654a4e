/*
 * Base WebView chrome client that answers page requests for capture resources and reports
 * JavaScript console errors. Requests from origins the URL helper does not allow go to the default
 * handling. For allowed origins, audio and video capture are granted only when the app already
 * holds RECORD_AUDIO or CAMERA. Any other resource is granted as requested. Error-level console
 * messages are logged as page loading failures, then passed to the default handler.
 */
package com.dalveren.app.web

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.ui.webview.WebViewUrlHelper

open class ShopeeBaseWebChromeClient : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        // WebChromeClient's default handling denies the request.
        if (request == null || !WebViewUrlHelper.isAllowedHost(request.origin)) {
            super.onPermissionRequest(request)
            return
        }

        // Holds only the resources to grant. For example, a request for audio and video while only
        // CAMERA is held grants just the video resource.
        val requestedResources = ArrayList<String>()
        for (r in request.resources) {
            when (r) {
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        requestedResources.add(r)
                    }
                }
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    if (hasPermission(Manifest.permission.CAMERA)) {
                        requestedResources.add(r)
                    }
                }
                else -> requestedResources.add(r)
            }
        }
        // grant is called even when the list is empty, for instance when neither capture
        // permission is held.
        request.grant(requestedResources.toTypedArray())
    }

    /**
     * Checks against the application context, so no activity is needed.
     */
    private fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(
        ShopeeApplication.get(),
        permission
    ) == PackageManager.PERMISSION_GRANTED

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage != null && consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            // The source file and line number fill the url slot, for example app.js:42.
            val url = "${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}"
            SPLoggerHelper.logPageLoadingFailed(
                url,
                -1,
                consoleMessage.message()
            )
        }
        // The default handler's result is returned, so its usual handling of the message still
        // applies.
        return super.onConsoleMessage(consoleMessage)
    }
}
