/*
 * Exposes downloadDFModules, which starts a module download through
 * DynamicFeaturesHolder.provider.startRnBundleDownload, passing the request's moduleNames,
 * progress and hideCancelButton. The first listener relays the start result as the bridge reply.
 * The second forwards each successful session status update to the web side as a
 * didReceiveAppEvent event. When that status is 8, it also asks the provider to install the
 * session, using the bridge's context as an Activity.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesErrorCode
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DownloadDFModulesBridge(
    context: Context,
) : BridgeModule<DownloadDFModulesRequest, DataResponse2<DynamicFeaturesDownloadDFModulesResponse>>(
    context,
    DownloadDFModulesRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DynamicFeaturesDownloadDFModulesResponse>>,
) {
    override fun getModuleName(): String {
        return "downloadDFModules"
    }

    override fun onBridgeCalled(request: DownloadDFModulesRequest?) {
        try {
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .startRnBundleDownload(
                        request.moduleNames,
                        request.progress,
                        request.hideCancelButton,
                        object : DownloadModulesListener {
                            override fun onResponse(response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>) {
                                sendResponse(response)
                            }
                        },
                        object : DownloadSessionStatusListener {
                            override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
                                // Updates whose error code is not SUCCESS are dropped, so neither
                                // an event nor an install request follows them.
                                if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                                    val data =
                                        (response.data as GetDownloadSessionStatusResponse)
                                    val eventData = JsonObject()
                                    eventData.addProperty(
                                        "type",
                                        "DynamicFeaturesDownloadSessionStatus"
                                    )
                                    eventData.addProperty(
                                        "data",
                                        data.toJson()
                                    )
                                    // The event is emitted before the status is inspected, so the
                                    // web side also receives the update that triggers the install
                                    // request.
                                    emitter.emitEvent(
                                        BridgeMessage.forEvent(
                                            "didReceiveAppEvent",
                                            eventData
                                        )
                                    )
                                    // Only status 8 leads to further action; for any other status
                                    // the callback ends after the event. Example: an update with
                                    // status 8 emits its event, then calls requestInstall with
                                    // that update's sessionId.
                                    when (data.status) {
                                        8 -> {
                                            // requestInstall needs an Activity, but the bridge
                                            // holds only a Context. The as? cast yields null when
                                            // the context is not an Activity, for example an
                                            // application context.
                                            val activity = context as? Activity
                                            if (activity == null) {
                                                // This returns from onResponse only, not from
                                                // onBridgeCalled. The event has already gone out,
                                                // but no install is requested and nothing reports
                                                // the missing Activity.
                                                return
                                            }
                                            DynamicFeaturesHolder.provider
                                                .requestInstall(
                                                    activity,
                                                    data.sessionId
                                                )
                                        }
                                    }
                                }
                            }
                        })
            }
        } catch (e: Exception) {

            // Catches exceptions from starting the download. Exceptions from the callbacks are
            // caught here only if the provider runs them before startRnBundleDownload returns. The
            // message falls back to an empty string.
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
