/*
 * Opens a URL from the page outside the web view, either in a Custom Tab or through any app
 * handling ACTION_VIEW, then reports status 1 on success or 0 when no activity can handle it.
 */
package com.dalveren.app.web2.bridge.navigate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.dalveren.web.sdk.bridge.module.externallink.ExternalLinkModule
import com.dalveren.web.sdk.bridge.protocol.common.StatusResponse
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest

class OpenExternalLinkModule(context: Context) : ExternalLinkModule(context) {

    override fun onBridgeCalled(request: OpenExternalLinkRequest?) {
        request?.let {
            try {
                val uri = Uri.parse(it.url)
                // The http prefix also matches https; any other scheme goes to a plain ACTION_VIEW
                // intent.
                if (it.isUseInAppBrowser() && it.url.startsWith("http")) {
                    val builder = CustomTabsIntent.Builder()
                    val shouldShowTitle = it.isShowInAppBrowserTitle
                    builder.setShowTitle(shouldShowTitle)
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(context, uri)
                } else {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
                // The host activity finishes only after the launch succeeded; other exceptions are
                // not caught here.
                if (it.isPopSelf) {
                    (context as? Activity)?.finish()
                }
                sendResponse(StatusResponse(1))

            } catch (ex: ActivityNotFoundException) {
                sendResponse(StatusResponse(0))
            }
        }
    }
}
