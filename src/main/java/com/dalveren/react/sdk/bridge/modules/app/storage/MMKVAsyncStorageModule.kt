/*
 * Exposes an AsyncStorage-style key-value API to React Native under the bridge name
 * "AsyncSQLiteDBStorage", with every value kept in MMKV's default instance. Each bridge method
 * posts its work through BGThreadUtil.post and reports the outcome through the callback, with an
 * error map from MMKVAsyncStorageErrorUtil first and any payload second. An optional listener is
 * given timestamps at the start of each posted operation and again when it succeeds. multiMerge
 * combines stored and incoming JSON through getMergedVal and deepMergeInto. The constructor
 * initialises MMKV if it has no root directory yet, so defaultMMKV() is usable by every method
 * here.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.react.sdk.util.BGThreadUtil
import com.tencent.mmkv.MMKV
import org.json.JSONObject

@ReactModule(name = "AsyncSQLiteDBStorage")
open class MMKVAsyncStorageModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
    ModuleDataCleaner.Cleanable {
    /**
     * Null means no timing callbacks; on error paths startListener fires but endListener does not.
     */
    var mMMKVAsyncStorageModuleListener: MMKVAsyncStorageModuleListener? = null

    override fun getName(): String {
        return "AsyncSQLiteDBStorage"
    }

    /**
     * Returning true lets this module replace a module already registered under the same name.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    init {
        // A non-null root directory means MMKV is already set up, so a second module instance does
        // not initialise it again.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(reactContext)
        }
    }

    // Recursively merges nested objects of newJson into oldJson; any other value overwrites the old one.
    private fun deepMergeInto(oldJson: JSONObject, newJson: JSONObject) {
        // Only keys in newJson are visited, so keys present only in oldJson survive. Example: old
        // {"a":{"x":1},"b":2} merged with new {"a":{"y":3},"b":{"z":4}} gives
        // {"a":{"x":1,"y":3},"b":{"z":4}}: "a" recurses because both sides are objects, while "b"
        // is overwritten because the old value is not an object.
        val newKeys = newJson.keys()
        while (newKeys.hasNext()) {
            val jObjKey = newKeys.next()
            val nextVal = newJson.optJSONObject(jObjKey)
            val oldVal = oldJson.optJSONObject(jObjKey)
            if (nextVal != null && oldVal != null) {
                deepMergeInto(oldVal, nextVal)
                oldJson.put(jObjKey, oldVal)
            } else {
                oldJson.put(jObjKey, newJson[jObjKey])
            }
        }
    }

    /**
     * With no stored value the incoming string is returned unparsed; otherwise both strings must
     * parse as JSON objects, and a JSONException propagates to multiMerge's catch.
     */
    private fun getMergedVal(key: String, value: String): String {
        val oldVal = MMKV.defaultMMKV().decodeString(key)
        return if (oldVal != null) {
            val oldJson = JSONObject(oldVal)
            deepMergeInto(oldJson, JSONObject(value))
            oldJson.toString()
        } else value
    }

    @ReactMethod
    open fun clear(callback: Callback) {
        BGThreadUtil.post {
            mMMKVAsyncStorageModuleListener?.startListener(System.currentTimeMillis())
            try {
                MMKV.defaultMMKV().clearAll()
                mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
                callback.invoke()
            } catch (e: Exception) {
                callback.invoke(MMKVAsyncStorageErrorUtil.getError(null, e.message ?: ""))
            }
        }
    }

    /**
     * Performs the same wipe as clear, but with no listener or callback; a failure is only logged
     * under TAG.
     */
    override fun clearSensitiveData() {
        BGThreadUtil.post {
            try {
                MMKV.defaultMMKV().clearAll()
            } catch (e: Exception) {
                DevAlert.logError(
                    TAG,
                    "Unable to clear sensitive data " + e.message
                )
            }
        }
    }

    /**
     * This is not a bridge method, so it is called from native code only. A maxSize of 0 clears on
     * every call, because the size is never negative.
     */
    fun clearStorage(maxSize: Long) {
        BGThreadUtil.post {
            try {
                // The whole default instance is cleared only when totalSize() is at least maxSize; nothing
                // is removed selectively.
                val size = MMKV.defaultMMKV().totalSize()
                if (size >= maxSize) {
                    MMKV.defaultMMKV().clearAll()
                }
            } catch (e: Exception) {
                DevAlert.logError(
                    TAG,
                    "Failed to clear storage " + e.message
                )
            }
        }
    }

    @ReactMethod
    open fun getAllKeys(callback: Callback) {
        BGThreadUtil.post {
            mMMKVAsyncStorageModuleListener?.startListener(System.currentTimeMillis())
            val allKeys = Arguments.createArray()
            try {
                // If allKeys() returns null, the !! throws inside the try, and the caller receives
                // an error instead of an empty array.
                val keys = MMKV.defaultMMKV().allKeys()!!
                for (key in keys) {
                    allKeys.pushString(key)
                }
                mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
                callback.invoke(null, allKeys)
            } catch (e: Exception) {
                callback.invoke(
                    MMKVAsyncStorageErrorUtil.getError(null, e.message ?: ""),
                    null
                )
            }
        }
    }

    @ReactMethod
    open fun multiGet(keys: ReadableArray?, callback: Callback) {
        // This check runs on the calling thread before anything is posted, so the callback fires
        // synchronously here.
        if (keys == null) {
            callback.invoke(MMKVAsyncStorageErrorUtil.getInvalidKeyError(null), null)
            return
        }
        BGThreadUtil.post {
            mMMKVAsyncStorageModuleListener?.startListener(System.currentTimeMillis())
            val response = Arguments.createArray()
            try {
                val kv = MMKV.defaultMMKV()
                val size = keys.size()
                for (i in 0 until size) {
                    val key = keys.getString(i)
                    // decodeString yields null for a missing key, so that entry becomes [key,
                    // null] rather than being dropped. The response keeps the order of the
                    // request.
                    val `val` = kv.decodeString(key)
                    val keyVal = Arguments.createArray()
                    keyVal.pushString(key)
                    keyVal.pushString(`val`)
                    response.pushArray(keyVal)
                }
                mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
                callback.invoke(null, response)
            } catch (e: Exception) {
                callback.invoke(
                    MMKVAsyncStorageErrorUtil.getError(null, e.message ?: ""),
                    null
                )
            }
        }
    }

    @ReactMethod
    open fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        BGThreadUtil.post {
            mMMKVAsyncStorageModuleListener?.startListener(System.currentTimeMillis())
            var error: WritableMap? = null
            val kv = MMKV.defaultMMKV()
            try {
                val size = keyValueArray.size()
                // An invalid entry records an error, but the remaining entries are still merged.
                for (i in 0 until size) {
                    val keyInArray = keyValueArray.getArray(i)
                    if (keyInArray == null || keyInArray.size() != 2) {
                        // A later invalid entry overwrites error, so only the last problem is
                        // reported.
                        error = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
                        continue
                    }
                    if (keyInArray.getString(0) == null) {
                        error = MMKVAsyncStorageErrorUtil.getInvalidKeyError(null)
                        continue
                    }
                    if (keyInArray.getString(1) == null) {
                        error = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
                        continue
                    }
                    // A thrown exception skips the remaining entries, but entries already encoded
                    // stay written.
                    kv.encode(
                        keyInArray.getString(0),
                        getMergedVal(keyInArray.getString(0).toString(), keyInArray.getString(1).toString())
                    )
                }
            } catch (e: Exception) {
                error = MMKVAsyncStorageErrorUtil.getError(null, e.message ?: "")
            }
            // Any recorded error is reported on its own, even when some entries were stored
            // successfully.
            if (error != null) {
                callback.invoke(error)
            } else {
                mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
                callback.invoke()
            }
        }
    }

    @ReactMethod
    open fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        // An empty array is rejected synchronously with an invalid-value error, before anything is
        // posted.
        if (keyValueArray.size() == 0) {
            mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
            callback.invoke(MMKVAsyncStorageErrorUtil.getInvalidValueError(null))
            return
        }
        BGThreadUtil.post {
            mMMKVAsyncStorageModuleListener?.startListener(System.currentTimeMillis())
            var error: WritableMap? = null
            try {
                val kv = MMKV.defaultMMKV()
                val size = keyValueArray.size()
                for (i in 0 until size) {
                    // An exception here leaves earlier keys removed and skips the rest of the
                    // keys.
                    kv.remove(keyValueArray.getString(i))
                }
            } catch (e: Exception) {
                error = MMKVAsyncStorageErrorUtil.getError(null, e.message ?: "")
            }
            if (error != null) {
                callback.invoke(error)
            } else {
                mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
                callback.invoke()
            }
        }
    }

    @ReactMethod
    open fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        // Unlike multiRemove, an empty array here is reported as an invalid-key error.
        if (keyValueArray.size() == 0) {
            callback.invoke(MMKVAsyncStorageErrorUtil.getInvalidKeyError(null))
            return
        }
        BGThreadUtil.post {
            mMMKVAsyncStorageModuleListener?.startListener(System.currentTimeMillis())
            var error: WritableMap? = null
            try {
                val kv = MMKV.defaultMMKV()
                val size = keyValueArray.size()
                // An invalid entry records an error, but the remaining entries are still written.
                for (i in 0 until size) {
                    val keyInArray = keyValueArray.getArray(i)
                    if (keyInArray == null || keyInArray.size() != 2) {
                        error = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
                        continue
                    }
                    if (keyInArray.getString(0) == null) {
                        error = MMKVAsyncStorageErrorUtil.getInvalidKeyError(null)
                        continue
                    }
                    if (keyInArray.getString(1) == null) {
                        error = MMKVAsyncStorageErrorUtil.getInvalidValueError(null)
                        continue
                    }
                    // encode replaces any stored value outright; multiMerge is the path that
                    // combines it with the old JSON.
                    kv.encode(
                        keyInArray.getString(0),
                        keyInArray.getString(1)
                    )
                }
            } catch (e: Exception) {
                error = MMKVAsyncStorageErrorUtil.getError(null, e.message ?: "")
            }
            if (error != null) {
                callback.invoke(error)
            } else {
                mMMKVAsyncStorageModuleListener?.endListener(System.currentTimeMillis())
                callback.invoke()
            }
        }
    }

    /**
     * Both methods receive System.currentTimeMillis() values; the difference between them measures
     * a successful operation.
     */
    interface MMKVAsyncStorageModuleListener {
        fun startListener(timeMillis: Long)
        fun endListener(timeMillis: Long)
    }

    companion object {
        const val TAG = "MMKVAsyncStorageModule"
    }
}
