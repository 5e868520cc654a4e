/*
 * Serves the web "transformText" call. A TextTransformRequest goes to provider.transformText, and
 * TransformTextCallback turns the BridgeResult into a WebBridgeResponse carrying a JsonObject.
 * Unlike the data bridges, the success payload stays a JSON object instead of becoming a string.
 */
package com.dalveren.addon.databridge.bridge.web

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.addon.databridge.proto.WebBridgeResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebPromise

class TransformTextBridge(
    context: Context,
    private val provider: DataBridgeProvider,
) : BridgeModule<TextTransformRequest, WebBridgeResponse<JsonObject>>(
    context,
    TextTransformRequest::class.java,
    WebBridgeResponse::class.java as Class<WebBridgeResponse<JsonObject>>,
) {

    override fun getModuleName(): String? {
        return "transformText"
    }

    override fun onBridgeCalled(arg: TextTransformRequest?) {
        // Without a promise, the call returns and nothing is sent.
        val promise = webPromise ?: return

        // A null request is rejected with code -1 and "Parameters are invalid".
        if (arg == null) {
            promise.respond(WebBridgeResponse.createFailure(-1, "Parameters are invalid"))
            return
        }

        provider.transformText(arg, TransformTextCallback(promise))
    }

    class TransformTextCallback(
        private val webPromise: WebPromise<WebBridgeResponse<JsonObject>>,
    ) : DataBridgeProvider.ResultCallback {

        /**
         * The success JsonObject is passed through as-is. The failure code and message are copied
         * directly into the response.
         */
        override fun onResult(result: BridgeResult) {
            when (result) {
                is BridgeResult.Success -> webPromise.respond(WebBridgeResponse.createSuccess(result.data))
                is BridgeResult.Failure -> webPromise.respond(WebBridgeResponse.createFailure(result.errorCode, result.errorMessage))
            }
        }
    }
}
