/*
 * Serves the web "getData" call. onBridgeCalled passes the request to the provider along with a
 * GetDataCallback that holds the current promise. That callback later turns the provider's
 * BridgeResult into a WebBridgeResponse and resolves the promise.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebPromise

class GetDataBridge(
    context: Context,
    private val provider: DataBridgeProvider,
) : BridgeModule<DataBridgeRequest, WebBridgeResponse<String>>(
    context,
    DataBridgeRequest::class.java,
    WebBridgeResponse::class.java as Class<WebBridgeResponse<String>>,
) {

    override fun getModuleName(): String? {
        return "getData"
    }

    override fun onBridgeCalled(arg: DataBridgeRequest?) {
        // With no promise available, the call returns silently and the provider is never reached.
        val promise = webPromise ?: return

        // A null request is answered at once with code -1 rather than forwarded.
        if (arg == null) {
            promise.respond(WebBridgeResponse.createFailure(-1, "Unknown Error"))
            return
        }

        provider.getData(arg, GetDataCallback(promise))
    }

    class GetDataCallback(
        private val webPromise: WebPromise<WebBridgeResponse<String>>,
    ) : DataBridgeProvider.ResultCallback {

        /**
         * On success the JSON object is sent as its toString text, and on failure the provider's
         * code and message pass through unchanged.
         */
        override fun onResult(result: BridgeResult) {
            when (result) {
                is BridgeResult.Success -> webPromise.respond(WebBridgeResponse.createSuccess(result.data.toString()))
                is BridgeResult.Failure -> webPromise.respond(WebBridgeResponse.createFailure(result.errorCode, result.errorMessage))
            }
        }
    }
}
