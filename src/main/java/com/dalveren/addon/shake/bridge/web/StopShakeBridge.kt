/*
 * Web bridge module named "stopShakeDetection". It stops the detector shared with StartShakeBridge
 * and replies with success or error. It reuses the start request type for decoding but never reads
 * the request's fields.
 */
package com.dalveren.addon.shake.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class StopShakeBridge(
    context: Context,
    private val provider: ShakeDetector,
) : BridgeModule<StartShakeDetectionRequest, DataResponse2<JsonUtils>>(
    context,
    StartShakeDetectionRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
) {

    override fun onBridgeCalled(data: StartShakeDetectionRequest?) {
        // A null body produces no response, so callers must send some payload even though its
        // contents are unused.
        if (data != null) {
            sendResponse(
                if (provider.stopDetection()) {
                    DataResponse2.success()
                } else {
                    // Error is sent only when the detector reports a failed stop.
                    DataResponse2.error()
                }
            )
        }
    }

    override fun getModuleName(): String {
        return "stopShakeDetection"
    }

}
