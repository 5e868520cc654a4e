/*
 * Exposes getDFModuleStatus, which hands the request's moduleNames to
 * DynamicFeaturesHolder.provider.fetchModuleSizes. The DynamicFeaturesModuleStatusResponse that
 * its listener receives is returned as the bridge reply without change.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetDFModuleStatusBridge(
    context: Context,
) : BridgeModule<DynamicFeaturesModuleStatusRequest, DataResponse2<DynamicFeaturesModuleStatusResponse>>(
    context,
    DynamicFeaturesModuleStatusRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DynamicFeaturesModuleStatusResponse>>
) {
    override fun getModuleName(): String {
        return "getDFModuleStatus"
    }

    /**
     * The reply comes from one of three places: the null-request error, the exception error from
     * the catch, or the response the provider delivers to the listener. If the provider throws
     * after already calling the listener, sendResponse runs twice.
     */
    override fun onBridgeCalled(request: DynamicFeaturesModuleStatusRequest?) {
        try {
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .fetchModuleSizes(
                        request.moduleNames,
                        object : ModuleStatusListener {
                            // The listener relays each response it gets, so every listener call
                            // results in a sendResponse.
                            override fun onResponse(response: DataResponse2<DynamicFeaturesModuleStatusResponse>) {
                                sendResponse(response)
                            }
                        })
            }
        } catch (e: Exception) {
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
