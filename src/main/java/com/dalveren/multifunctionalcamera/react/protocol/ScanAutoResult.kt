/*
 * Packs the codes found by an automatic scan into a React Native map, together with a number
 * saying which scanner produced them.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class ScanAutoResult(val code: List<String>, val fromMode: Int) : WritableResult {
    companion object {
        /**
         * Values for fromMode; the map carries only the raw number, so the JavaScript side must
         * use the same values.
         */
        const val FROM_QR_CODE = 1
        const val FROM_BAR_CODE = 2
    }

    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putInt("fromMode", fromMode)
            putArray("code", Arguments.fromArray(code.toTypedArray()))
        }
    }
}
