/*
 * Exposes layout inspection to web content as the bridge module "inspectLayout": a request is
 * handed to the LayoutInspector with a callback, and whatever DataResponse the inspector passes
 * back is sent unchanged as the reply.
 */
package com.dalveren.addon.layoutinspector.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.layoutinspector.LayoutInspector
import com.dalveren.addon.layoutinspector.proto.LayoutInspectRequest
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorCallback
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class LayoutInspectorWebBridge(
    context: Context?,
    private val provider: LayoutInspector
) : BridgeModule<LayoutInspectRequest, DataResponse<Any>>(
    context, LayoutInspectRequest::class.java, DataResponse::class.java as Class<DataResponse<Any>>
) {
    override fun onBridgeCalled(request: LayoutInspectRequest?) {
        // A null request gets an error reply at once and never reaches the inspector.
        if (request == null) {
            sendResponse(DataResponse.error("LayoutInspectorRequest missing"))
            return
        }

        // A missing return-result flag counts as false.
        provider.inspectLayout(request.fileName, request.shouldReturnLayoutResult ?: false, object : LayoutInspectorCallback {
            override fun onResponse(response: DataResponse<Any>) {
                sendResponse(response)
            }
        })
    }

    override fun getModuleName(): String {
        return "inspectLayout"
    }
}
