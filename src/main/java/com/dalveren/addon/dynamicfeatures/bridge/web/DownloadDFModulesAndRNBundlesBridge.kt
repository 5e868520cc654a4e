/*
 * Exposes downloadDFModulesAndRNBundles, which starts one download session for both modules and RN
 * bundles through DynamicFeaturesHolder.provider.startDownloadSession. Four listeners are passed.
 * The first relays the start result to the web caller as the bridge reply. The second turns each
 * successful combined status update into a didReceiveAppEvent event. The last two discard the
 * separate module and bundle status updates. The web side therefore sees one reply and then
 * combined-status events only.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadDFModulesAndRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesAndRnListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesErrorCode
import com.dalveren.addon.dynamicfeatures.proto.GetCombinedDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DownloadDFModulesAndRNBundlesBridge(
    context: Context,
) : BridgeModule<DownloadDFModulesAndRNBundlesRequest, DataResponse2<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>>(
    context,
    DownloadDFModulesAndRNBundlesRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>>,
) {
    override fun getModuleName(): String {
        return "downloadDFModulesAndRNBundles"
    }

    override fun onBridgeCalled(request: DownloadDFModulesAndRNBundlesRequest?) {
        try {
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "moduleNames should not be empty"
                    )
                )
            } else {
                // Module names, bundle names, progress and hideCancelButton are forwarded in this
                // order exactly as received, and neither list is checked for being empty.
                DynamicFeaturesHolder.provider
                    .startDownloadSession(
                        request.moduleNames,
                        request.bundleNames,
                        request.progress,
                        request.hideCancelButton,
                        object : DownloadModulesAndRnListener {
                            override fun onResponse(response: DataResponse2<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>) {
                                sendResponse(response)
                            }
                        },
                        object : ModulesAndRnResponseListener {
                            // Status updates with any error code other than SUCCESS are dropped
                            // without notifying the web side.
                            override fun onResponse(response: DataResponse2<GetCombinedDownloadSessionStatusResponse>) {
                                if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                                    // The cast relies on a successful response carrying a
                                    // GetCombinedDownloadSessionStatusResponse as its data.
                                    val data =
                                        (response.data as GetCombinedDownloadSessionStatusResponse)
                                    // The event body has two properties. The type value sets this
                                    // combined status apart from the
                                    // DynamicFeaturesDownloadSessionStatus and
                                    // DynamicFeaturesRNDownloadSessionStatus types emitted by the
                                    // other download bridges. The data value is the status
                                    // converted with toJson.
                                    val eventData = JsonObject()
                                    eventData.addProperty(
                                        "type",
                                        "DynamicFeaturesCombinedDownloadSessionStatus"
                                    )
                                    eventData.addProperty(
                                        "data",
                                        data.toJson()
                                    )
                                    // This goes through the module's emitter rather than
                                    // sendResponse, so every successful update, however many
                                    // arrive, is pushed as its own event, separate from the single
                                    // reply to the call.
                                    emitter.emitEvent(
                                        BridgeMessage.forEvent(
                                            "didReceiveAppEvent",
                                            eventData
                                        )
                                    )
                                }
                            }
                        },
                        NoOpDownloadStatusListener(),
                        NoOpRNDownloadStatusListener()
                    )
            }
        } catch (e: Exception) {
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
    /**
     * Accepts module session status updates and ignores them, filling the provider's parameter
     * while this bridge reports only combined status.
     */
    class NoOpDownloadStatusListener : DownloadSessionStatusListener {
        override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
            // No-op implementation
        }
    }
    /**
     * Does the same for RN bundle session status updates; nothing is emitted or sent from here.
     */
    class NoOpRNDownloadStatusListener : RnSessionStatusListener {
        override fun onResponse(response: DataResponse2<GetRNDownloadSessionStatusResponse>) {
            // No-op implementation
        }
    }
}
