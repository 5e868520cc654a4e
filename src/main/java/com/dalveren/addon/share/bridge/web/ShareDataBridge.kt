/*
 * Web bridge module registered as "shareData". It reads incoming messages as SharingDataMessage
 * and answers with ShareError. When called, it forwards the message to the controller together
 * with a callback that replies through the base class's webPromise.
 */
package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.ShareController
import com.dalveren.addon.share.proto.ShareError
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class ShareDataBridge constructor(context: Context, private val provider: ShareController) :
    BridgeModule<SharingDataMessage, ShareError>(
        context,
        SharingDataMessage::class.java,
        ShareError::class.java
    ) {
    override fun getModuleName(): String = "shareData"

    override fun onBridgeCalled(message: SharingDataMessage?) {
        // The controller needs an Activity. With any other context, or a null message, nothing is
        // called and webPromise gets no reply.
        val activity = context as? Activity
        if (activity != null && message != null) {
            provider.share(activity, message, ShareDataWebCallback(webPromise))
        }
    }
}
