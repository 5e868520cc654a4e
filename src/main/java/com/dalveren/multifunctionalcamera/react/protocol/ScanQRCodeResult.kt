/*
 * Packs scanned QR codes into a React Native map whose "qrCode" entry is an array of the strings,
 * in list order.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class ScanQRCodeResult(val qrCode: List<String>) : WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putArray("qrCode", Arguments.fromArray(qrCode.toTypedArray()))
        }
    }
}
