/*
 * Serves the web "postData" call. It works like the getData bridge but calls provider.postData.
 * PostDataCallback resolves the captured promise once the provider reports a BridgeResult.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebPromise

class PostDataBridge(
    context: Context,
    private val provider: DataBridgeProvider,
) : BridgeModule<DataBridgeRequest, WebBridgeResponse<String>>(
    context,
    DataBridgeRequest::class.java,
    WebBridgeResponse::class.java as Class<WebBridgeResponse<String>>,
) {

    override fun getModuleName(): String? {
        return "postData"
    }

    override fun onBridgeCalled(arg: DataBridgeRequest?) {
        // If there is no promise, the method returns without responding or calling the provider.
        val promise = webPromise ?: return

        // A null request fails immediately with code -1 and "Unknown Error".
        if (arg == null) {
            promise.respond(WebBridgeResponse.createFailure(-1, "Unknown Error"))
            return
        }

        provider.postData(arg, PostDataCallback(promise))
    }

    class PostDataCallback(
        private val webPromise: WebPromise<WebBridgeResponse<String>>,
    ) : DataBridgeProvider.ResultCallback {

        /**
         * A success payload is stringified with toString before it is sent. A failure keeps the
         * provider's code and message.
         */
        override fun onResult(result: BridgeResult) {
            when (result) {
                is BridgeResult.Success -> webPromise.respond(WebBridgeResponse.createSuccess(result.data.toString()))
                is BridgeResult.Failure -> webPromise.respond(WebBridgeResponse.createFailure(result.errorCode, result.errorMessage))
            }
        }
    }
}
