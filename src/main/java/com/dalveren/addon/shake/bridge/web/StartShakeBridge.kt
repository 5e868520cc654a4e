/*
 * Web bridge module named "startShakeDetection". It decodes a StartShakeDetectionRequest, starts
 * the detector it shares with StopShakeBridge and replies with success or error. Each shake is
 * pushed to the page as a "SHAKE_EVENT" bridge event with a null payload. The detector is also
 * stopped when the bridge is destroyed or its view is hidden, so detection does not continue past
 * the page's lifetime.
 */
package com.dalveren.addon.shake.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.ShakeDetector.ShakeCallback
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class StartShakeBridge(
    context: Context,
    private val provider: ShakeDetector,
) : BridgeModule<StartShakeDetectionRequest, DataResponse2<JsonUtils>>(
    context,
    StartShakeDetectionRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
) {

    override fun onBridgeCalled(data: StartShakeDetectionRequest?) {
        // A null request sends no response at all, so the web caller gets no reply.
        if (data != null) {
            sendResponse(
                if (provider.startDetection(data, object : ShakeCallback {
                        override fun onShake() {
                            emitter.emitEvent(BridgeMessage.forEvent("SHAKE_EVENT", null))
                        }
                    })
                ) {
                    DataResponse2.success()
                } else {
                    DataResponse2.error()
                }
            )
        }
    }

    override fun getModuleName(): String {
        return "startShakeDetection"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detector's stop result is ignored here, since there is no caller to answer.
        provider.stopDetection()
    }

    override fun onHideView() {
        super.onHideView()
        // Hiding the view stops detection, and only a new start call resumes it.
        provider.stopDetection()
    }
}
