package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * The error objects that AsyncStorage callbacks hand to JavaScript: a message and, when known,
 * the key it concerns.
 */
object MMKVAsyncStorageErrorUtil {

    fun getError(key: String?, errorMessage: String): WritableMap =
        Arguments.createMap().apply {
            putString("message", errorMessage)
            if (key != null) putString("key", key)
        }

    fun getInvalidKeyError(key: String?): WritableMap = getError(key, "Invalid key")

    fun getInvalidValueError(key: String?): WritableMap = getError(key, "Invalid Value")
}
