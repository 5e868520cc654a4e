/*
 * Builds the error maps that storage operations pass to their callbacks. message is always set,
 * and key is added only when a non-null key is given.
 */
package com.dalveren.addon.asyncstorage.impl

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

object AsyncStorageErrors {
  fun createErrorMap(key: String?, errorMessage: String): WritableMap {
    val errorMap = Arguments.createMap()
    errorMap.putString("message", errorMessage)
    if (key != null) {
      errorMap.putString("key", key)
    }

    return errorMap
  }

  fun invalidKeyError(key: String?): WritableMap {
    return createErrorMap(key, "Invalid key")
  }

  fun invalidValueError(key: String?): WritableMap {
    return createErrorMap(key, "Invalid Value")
  }
}
