/*
 * Answers the web bridge call named getNetworkInfo, which takes no request payload (Void). It asks
 * the provider to observe the network with the module's context and sends each listener result
 * back as the bridge response. Exceptions raised during that call are sent back as an error
 * response.
 */
package com.dalveren.addon.networkinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.networkinfo.NetworkInfoApi
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class NetworkInfoWebModule(
    context: Context,
    private val provider: NetworkInfoApi
) : BridgeModule<Void, JsonUtils>(context, Void::class.java, JsonUtils::class.java) {

    override fun onBridgeCalled(v: Void?) {
        try {
            provider.observeNetwork(
                context,
                object : NetworkInfoApi.NetworkInfoListener {
                    override fun onNetworkChanged(result: JsonUtils) {
                        this@NetworkInfoWebModule.sendResponse(result)
                    }
                }
            )
        } catch (ex: Exception) {
            // Unlike the React module, this uses toString, so IllegalStateException("x") is
            // reported as "java.lang.IllegalStateException: x", with errorCode 1.
            sendResponse(
                NetworkInfoResponse(
                    errorCode = 1,
                    errorMessage = ex.toString()
                )
            )
        }
    }

    override fun getModuleName() = "getNetworkInfo"
}
