/*
 * Exposes getDFModulesDownloadSessionStatus, which passes the request's moduleNames to
 * DynamicFeaturesHolder.provider.startDownload. Each GetDownloadSessionStatusResponse the listener
 * receives is relayed as the bridge reply. Unlike DownloadDFModulesBridge, status goes back
 * through sendResponse rather than as a didReceiveAppEvent event, and no status value triggers an
 * install request.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetDFModulesDownloadSessionStatusBridge(
    context: Context,
) : BridgeModule<GetDownloadSessionStatusRequest, DataResponse2<GetDownloadSessionStatusResponse>>(
    context,
    GetDownloadSessionStatusRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<GetDownloadSessionStatusResponse>>
) {
    override fun getModuleName(): String {
        return "getDFModulesDownloadSessionStatus"
    }

    override fun onBridgeCalled(request: GetDownloadSessionStatusRequest?) {
        try {
            // Only null is rejected here; an empty moduleNames list still reaches the provider.
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .startDownload(
                        request.moduleNames,
                        object : DownloadSessionStatusListener {
                            override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
                                sendResponse(response)
                            }
                        })
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting the call become an error reply with the exception's
            // message, or an empty string when it has none.
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
