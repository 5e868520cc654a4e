/*
 * Exposes getRNBundleStatus, which hands the request's bundleNames to
 * DynamicFeaturesHolder.provider.checkModuleStatus. The GetRNBundleStatusResponse delivered to the
 * listener is sent back unchanged as the bridge reply.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.RnBundleStatusListener
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetRNBundleStatusBridge(
    context: Context,
) : BridgeModule<GetRNBundleStatusRequest, DataResponse2<GetRNBundleStatusResponse>>(
    context,
    GetRNBundleStatusRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<GetRNBundleStatusResponse>>
) {
    override fun getModuleName(): String {
        return "getRNBundleStatus"
    }

    override fun onBridgeCalled(request: GetRNBundleStatusRequest?) {
        try {
            // A null request gets an error naming bundleNames; a non-null request is forwarded
            // without checking its list.
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "bundleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .checkModuleStatus(
                        request.bundleNames,
                        object : RnBundleStatusListener {
                            // The response is sent whatever its error code, so provider failures
                            // reach the caller in the same shape as successes.
                            override fun onResponse(response: DataResponse2<GetRNBundleStatusResponse>) {
                                sendResponse(response)
                            }
                        })
            }
        } catch (e: Exception) {
            // A thrown exception's message, or an empty string, becomes the error reply.
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
