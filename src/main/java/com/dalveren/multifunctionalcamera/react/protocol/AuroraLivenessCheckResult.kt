package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

/**
 * One report of the aurora liveness check: "type" names it, the other keys carry its values.
 */
class AuroraLivenessCheckResult private constructor(
    val type: String,
    private val values: WritableMap.() -> Unit
) : WritableResult {
    override fun getWritableMap(): WritableMap = Arguments.createMap().apply {
        putString("type", type)
        values()
    }

    companion object {
        @JvmStatic
        fun forStateChanged(state: Int) = AuroraLivenessCheckResult("stateChange") { putInt("state", state) }

        @JvmStatic
        fun forColorChanged(color: Int) = AuroraLivenessCheckResult("colorChange") { putInt("color", color) }

        @JvmStatic
        fun forResult(code: Int, uuid: String) = AuroraLivenessCheckResult("result") {
            putInt("resultCode", code)
            putString("uuid", uuid)
        }

        @JvmStatic
        fun forGenerateUUID(uuid: String) = AuroraLivenessCheckResult("uuid") { putString("uuid", uuid) }

        @JvmStatic
        fun forDebugFileSaved(uri: String, fileName: String) = AuroraLivenessCheckResult("debugFile") {
            putString("uri", uri)
            putString("fileName", fileName)
        }

        @JvmStatic
        fun forSaveImage(uri: String) = AuroraLivenessCheckResult("saveImage") { putString("uri", uri) }
    }
}
