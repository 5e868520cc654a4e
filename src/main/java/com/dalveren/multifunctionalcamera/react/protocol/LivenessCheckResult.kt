package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.multifunctionalcamera.react.LightStatus
import com.dalveren.multifunctionalcamera.react.LivenessResultCode
import com.dalveren.multifunctionalcamera.react.LivenessStatus
import com.dalveren.react.sdk.view.protocol.WritableResult

/**
 * One report of the liveness check: "type" names it, the other keys carry its values.
 */
class LivenessCheckResult private constructor(
    val type: String,
    private val values: WritableMap.() -> Unit
) : WritableResult {
    override fun getWritableMap(): WritableMap = Arguments.createMap().apply {
        putString("type", type)
        values()
    }

    companion object {
        @JvmStatic
        fun forStateChange(status: LivenessStatus, lightStatus: LightStatus, progress: Int) =
            LivenessCheckResult("stateChange") {
                putInt("livenessStatus", status.value)
                putInt("lightStatus", lightStatus.value)
                putInt("progress", progress)
            }

        @JvmStatic
        fun forResult(code: LivenessResultCode, uuid: String) = LivenessCheckResult("result") {
            putInt("resultCode", code.value)
            putString("uuid", uuid)
        }

        @JvmStatic
        fun forGenerateUUID(uuid: String) = LivenessCheckResult("uuid") { putString("uuid", uuid) }

        @JvmStatic
        fun forSaveImage(uri: String) = LivenessCheckResult("saveImage") { putString("uri", uri) }
    }
}
