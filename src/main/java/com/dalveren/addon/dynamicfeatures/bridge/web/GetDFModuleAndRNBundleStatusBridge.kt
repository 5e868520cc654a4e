/*
 * Exposes getDFModuleAndRNBundleStatus, which passes the request's moduleNames and bundleNames to
 * DynamicFeaturesHolder.provider.updateModules. The DynamicFeaturesModuleAndBundleStatusResponse
 * that the listener delivers is returned unchanged as the bridge reply, and nothing is emitted as
 * an event.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleAndBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleAndBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ModuleAndRnStatusListener
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetDFModuleAndRNBundleStatusBridge(
    context: Context,
) : BridgeModule<DynamicFeaturesModuleAndBundleStatusRequest, DataResponse2<DynamicFeaturesModuleAndBundleStatusResponse>>(
    context,
    DynamicFeaturesModuleAndBundleStatusRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DynamicFeaturesModuleAndBundleStatusResponse>>
) {
    override fun getModuleName(): String {
        return "getDFModuleAndRNBundleStatus"
    }

    override fun onBridgeCalled(request: DynamicFeaturesModuleAndBundleStatusRequest?) {
        try {
            // A null request is rejected with an error that mentions moduleNames, although
            // bundleNames is also absent in that case. A non-null request is forwarded without
            // checking either list.
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .updateModules(
                        request.moduleNames,
                        request.bundleNames,
                        object : ModuleAndRnStatusListener {
                            override fun onResponse(response: DataResponse2<DynamicFeaturesModuleAndBundleStatusResponse>) {
                                sendResponse(response)
                            }
                        })
            }
        } catch (e: Exception) {
            // The reply for a thrown exception uses its message or an empty string. Exceptions
            // inside the listener are caught here only if the provider calls it before
            // updateModules returns.
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
