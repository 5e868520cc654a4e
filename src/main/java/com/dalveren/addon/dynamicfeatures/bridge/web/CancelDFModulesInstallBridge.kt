/*
 * Exposes a web bridge call named cancelDFModulesInstall. The request's moduleNames are handed to
 * DynamicFeaturesHolder.provider.fetchDownloadStatus, and the DataResponse2 that the callback
 * delivers is sent back unchanged as the reply. A null request becomes an error response, and so
 * does an exception thrown while making the provider call.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.CancelInstallCallback
import com.dalveren.addon.dynamicfeatures.proto.CancelInstallRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * The response class is a raw DataResponse2 class cast to the generic type, because a Kotlin class
 * literal cannot carry a type argument; the cast is unchecked.
 */
class CancelDFModulesInstallBridge(
    context: Context,
) : BridgeModule<CancelInstallRequest, DataResponse2<JsonUtils>>(
    context,
    CancelInstallRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>,
) {
    override fun getModuleName(): String {
        return "cancelDFModulesInstall"
    }

    override fun onBridgeCalled(request: CancelInstallRequest?) {
        try {
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .fetchDownloadStatus(
                        request.moduleNames,
                        object : CancelInstallCallback {
                            override fun onResponse(response: DataResponse2<JsonUtils>) {
                                sendResponse(response)
                            }
                        })
            }
        } catch (e: Exception) {
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
