package com.dalveren.app.web2.bridge.configurepage

import android.content.Context
import com.dalveren.app.web2.WebPageActivity
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest

/**
 * "configurePage": the page sends its configuration (web view type, bridge whitelist) and the web
 * page screen applies it to its view, on the UI thread. Other screens have no page to configure.
 */
class ConfigurePageModule(context: Context) :
    com.dalveren.web.sdk.bridge.module.configurepage.ConfigurePageModule(context) {

    override fun onBridgeCalled(request: ConfigurePageRequest?) {
        val config = request?.config ?: return
        val activity = context as? WebPageActivity ?: return
        activity.runOnUiThread { activity.sendConfigMessage(config) }
    }
}
