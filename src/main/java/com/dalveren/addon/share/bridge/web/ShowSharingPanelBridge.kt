/*
 * Web bridge module registered as "showSharingPanel". It reads messages as ShowSharingPanelMessage
 * and answers with ShowSharingPanelResult. It follows the same path as shareData, but calls
 * shareWithResult with a success callback that replies through webPromise.
 */
package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class ShowSharingPanelBridge constructor(context: Context, private val provider: ShareController) :
    BridgeModule<ShowSharingPanelMessage, ShowSharingPanelResult>(
        context,
        ShowSharingPanelMessage::class.java,
        ShowSharingPanelResult::class.java
    ) {
    override fun getModuleName(): String = "showSharingPanel"

    override fun onBridgeCalled(message: ShowSharingPanelMessage?) {
        val activity = context as? Activity
        // If the context is not an Activity or the message failed to parse to a non-null value,
        // the call is ignored and the page receives no response.
        if (activity != null && message != null) {
            provider.shareWithResult(
                activity,
                message,
                ShowSharingPanelWebCallback(webPromise)
            )
        }
    }
}
