/*
 * Converts the detector's boolean results into promise responses for the React Native module. The
 * promise is always resolved synchronously. Start registers a callback that emits "SHAKE_EVENT"
 * with an empty-string payload through the JavaScript device event emitter on every shake.
 * JavaScript code must subscribe to that event name to receive shakes.
 */
package com.dalveren.addon.shake.bridge.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.ShakeDetector.ShakeCallback
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class ShakeDetectionHelper(
    private val reactContext: ReactApplicationContext,
    private val provider: ShakeDetector
) : ReactBaseModuleHelper() {

    fun startDetection(data: StartShakeDetectionRequest, promise: PromiseResolver<DataResponse2<JsonUtils>>) {
        promise.resolve(
            if (provider.startDetection(data, object : ShakeCallback {
                    override fun onShake() {
                        // This runs on whatever thread the detector invokes the callback from,
                        // once per detected shake.
                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SHAKE_EVENT", "")
                    }
                })
            ) {
                DataResponse2.success()
            } else {
                // No message is attached, because the detector gives only a boolean result.
                DataResponse2.error()
            }
        )
    }

    fun stopDetection(promise: PromiseResolver<DataResponse2<JsonUtils>>) {
        promise.resolve(
            if (provider.stopDetection()) {
                // Success means only that the detector's stop call did not fail.
                DataResponse2.success()
            } else {
                DataResponse2.error()
            }
        )
    }
}
