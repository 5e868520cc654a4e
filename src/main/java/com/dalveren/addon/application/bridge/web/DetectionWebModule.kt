/*
 * Answers the web call is3mu1at0r with the helper's isGoogleServiceAvailable result wrapped in
 * DetectionResponse inside DataResponse2.
 */
package com.dalveren.addon.application.bridge.web

import android.content.Context
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.addon.application.proto.DetectionResponse
import com.dalveren.addon.common.DataResponse2
import com.dalveren.react.sdk.bridge.protocol.Mmu1at0rDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DetectionWebModule(
    context: Context,
    private val provider: ApplicationHelper
) : BridgeModule<Mmu1at0rDetectionRequest, DataResponse2<DetectionResponse>>(
    context,
    Mmu1at0rDetectionRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<DetectionResponse>>
) {

    /**
     * The request object is ignored, so every call returns the same check whatever its fields
     * hold.
     */
    override fun onBridgeCalled(request: Mmu1at0rDetectionRequest?) =
        sendResponse(DataResponse2.of(DetectionResponse(provider.isGoogleServiceAvailable(context))))

    override fun getModuleName(): String = "is3mu1at0r"
}
