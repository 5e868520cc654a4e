/*
 * Returns a taken photo's uri and tnUri strings to React Native as a map with those two keys.
 */
package com.dalveren.multifunctionalcamera.react.protocol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.dalveren.react.sdk.view.protocol.WritableResult

class TakingPhotoResult(val uri: String, val tnUri: String) : WritableResult {
    override fun getWritableMap(): WritableMap {
        return Arguments.createMap().apply {
            putString("uri", uri)
            putString("tnUri", tnUri)
        }
    }
}
