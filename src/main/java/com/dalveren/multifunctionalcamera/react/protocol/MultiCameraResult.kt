package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

/**
 * A result tagged with the mode of the request that started it (0 photo, 1 QR code, 2 bar code,
 * 3 liveness, 4 aurora liveness, 5 auto scan).
 */
class MultiCameraResult(val mode: Int, val result: WritableResult) : WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putInt("mode", mode)
            putMap("result", result.writableMap)
        }
    }
}
