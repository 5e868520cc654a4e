package com.dalveren.app.web2.bridge.share

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.app.react.modules.ui.share.ReactShareHelper
import com.dalveren.sharing.Sharing
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * "showSharingPanel" of the web pages, on the app's own sharing panel (as React's share helper
 * shows it): the page gets status 1 with the chosen sharing app and whether it is available, or
 * status 0 when the panel closes.
 */
class SharingPanelModule2(context: Context, sharing: Sharing) :
    BridgeModule<ShowSharingPanelMessage, ShowSharingPanelResult>(
        context,
        ShowSharingPanelMessage::class.java,
        ShowSharingPanelResult::class.java
    ) {

    private val shareHelper = ReactShareHelper(sharing)

    override fun getModuleName(): String = "showSharingPanel"

    override fun onBridgeCalled(message: ShowSharingPanelMessage?) {
        val activity = context as? Activity ?: return
        if (message == null) {
            return
        }
        val promise = webPromise
        shareHelper.shareWithResult(activity, message) { result -> promise?.respond(result) }
    }
}
