/*
 * Serves the web bridge call named copyTextToClipboard, writing the request text through the
 * shared ClipboardApi and replying with a DataResponse2.
 */
package com.dalveren.addon.clipboard.bridge.web

import android.content.Context
import com.dalveren.addon.clipboard.ClipboardApi
import com.dalveren.addon.clipboard.proto.ClipboardRequest
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class ClipboardWebModule(context: Context, private val provider: ClipboardApi)
    : BridgeModule<ClipboardRequest, DataResponse2<JsonUtils>>(context,
        ClipboardRequest::class.java, DataResponse2::class.java as Class<DataResponse2<JsonUtils>>) {

    override fun getModuleName() = "copyTextToClipboard"

    override fun onBridgeCalled(request: ClipboardRequest?) {
        // A null request or null text skips setText and replies failure; otherwise the reply
        // mirrors the boolean that setText returns.
        sendResponse(request?.text?.let { text ->
            if (provider.setText(text)) DataResponse2.success() else DataResponse2.failure()
        } ?: DataResponse2.failure())
    }


}
