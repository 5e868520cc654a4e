/*
 * Exposes downloadRNBundles, which passes the request's bundleNames, progress and hideCancelButton
 * to DynamicFeaturesHolder.provider.downloadRnBundles. The first listener sends the download
 * result back as the bridge reply. The second turns successful RN session status updates into
 * didReceiveAppEvent events. While the status is 2, only progress values divisible by 25 go out.
 * Updates with any other status are all emitted, and failed updates are dropped.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadRNBundlesRequest
import com.dalveren.addon.dynamicfeatures.proto.DownloadRnBundlesListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesErrorCode
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DownloadRNBundlesBridge(
    context: Context,
) : BridgeModule<DownloadRNBundlesRequest, DataResponse2<DynamicFeaturesDownloadRNBundlesResponse>>(
    context,
    DownloadRNBundlesRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DynamicFeaturesDownloadRNBundlesResponse>>,
) {
    override fun getModuleName(): String {
        return "downloadRNBundles"
    }

    override fun onBridgeCalled(request: DownloadRNBundlesRequest?) {
        try {
            // A null request is answered with an error that names bundleNames, the field this
            // bridge forwards.
            if (request == null) {
                sendResponse(
                    DataResponse2.error(
                        "bundleNames should not be empty"
                    )
                )
            } else {
                DynamicFeaturesHolder.provider
                    .downloadRnBundles(
                        request.bundleNames,
                        request.progress,
                        request.hideCancelButton,
                        object : DownloadRnBundlesListener {
                            override fun onResponse(response: DataResponse2<DynamicFeaturesDownloadRNBundlesResponse>) {
                                sendResponse(response)
                            }
                        },
                        object : RnSessionStatusListener {
                            override fun onResponse(response: DataResponse2<GetRNDownloadSessionStatusResponse>) {
                                // Status updates with a non-SUCCESS error code are dropped without
                                // an event.
                                if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                                    val data =
                                        (response.data as GetRNDownloadSessionStatusResponse)
                                    // The event object is built before the progress check, so it
                                    // is created even for updates that end up skipped.
                                    val eventData = JsonObject()
                                    eventData.addProperty(
                                        "type",
                                        "DynamicFeaturesRNDownloadSessionStatus"
                                    )
                                    eventData.addProperty(
                                        "data",
                                        data.toJson()
                                    )

                                    // While status is 2, only emit at every 25 steps of progress
                                    if (data.status == 2
                                        && data.progress % 25 == 0
                                    ) {
                                        // Example for status 2: progress 0, 25, 50, 75 and 100
                                        // emit, while 26 or 99 are skipped because their remainder
                                        // by 25 is not zero. If updates jump past a multiple, as
                                        // from 24 to 26, no event is emitted in that stretch.
                                        emitter.emitEvent(
                                            BridgeMessage.forEvent(
                                                "didReceiveAppEvent",
                                                eventData
                                            )
                                        )
                                    } else if (data.status != 2) {
                                        // Any status other than 2 is emitted on every update
                                        // regardless of progress.
                                        emitter.emitEvent(
                                            BridgeMessage.forEvent(
                                                "didReceiveAppEvent",
                                                eventData
                                            )
                                        )
                                    }
                                }
                            }
                        })
            }
        } catch (e: Exception) {
            // A thrown exception becomes an error reply carrying its message, or an empty message
            // when it has none.
            sendResponse(DataResponse2.error(e.message ?: ""))
        }
    }
}
