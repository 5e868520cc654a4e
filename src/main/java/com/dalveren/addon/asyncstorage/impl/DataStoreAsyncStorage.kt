/*
 * Implements AsyncStorageApi on a DataStore named DataStoreAsyncStorageModule and stores every
 * value as a wrapped string. Every operation except setStorage does its store work inside
 * BGThreadUtil.post, and those with a callback invoke it from within that block. Up-front checks
 * in setItems, removeItems and getItems answer on the caller's thread and return without posting
 * anything. mergeItems parses the stored and incoming values as JSON objects and merges them
 * recursively.
 */
package com.dalveren.addon.asyncstorage.impl

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.dalveren.addon.asyncstorage.AsyncStorageApi
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataValueFactory
import com.dalveren.react.sdk.util.BGThreadUtil
import com.tencent.mmkv.MMKV
import org.json.JSONObject

class DataStoreAsyncStorage(baseContext: BaseContext) : AsyncStorageApi {
    private val dataStore: DataStore =
            DataStoreManager.getDataStore(baseContext, "DataStoreAsyncStorageModule")

    /**
     * When the key has no stored value, the new value is returned unchanged. Otherwise both
     * strings must parse as JSON objects, and a parse failure throws into mergeItems' catch, which
     * reports it as an error.
     */
    private fun merge(key: String, newValue: String): String {
        val oldValue = dataStore.getString(key)
        if (oldValue != null) {
            val json = JSONObject(oldValue)
            deepMerge(json, JSONObject(newValue))
            return json.toString()
        }
        return newValue
    }

    /**
     * Merges newJson into oldJson in place: where both sides hold objects for a key they merge
     * recursively, and any other incoming value replaces the stored one. For example,
     * {"a":{"x":1},"b":2} merged with {"a":{"y":3},"b":[4]} gives {"a":{"x":1,"y":3},"b":[4]}.
     */
    private fun deepMerge(oldJson: JSONObject, newJson: JSONObject) {
        val keyItor = newJson.keys()

        keyItor.forEach { key ->
            val old = newJson.optJSONObject(key)
            val new = oldJson.optJSONObject(key)

            // Here old holds the incoming child and new holds the stored child, so deepMerge(new,
            // old) folds the incoming fields into the stored object.
            if (old != null && new != null) {
                deepMerge(new, old)
                oldJson.put(key, new)
                return@forEach
            }

            oldJson.put(key, newJson.get(key))
        }
    }


    /**
     * Copies each key of the given MMKV instance into the store as a string, overwriting keys with
     * the same name. A null key list copies nothing, and the copy runs on the caller's thread.
     */
    override fun setStorage(mmkv: MMKV) {
        mmkv.allKeys()?.let {
            it.forEach { key ->
                val value = mmkv.decodeString(key)
                dataStore.putValue(key, DataValueFactory.INSTANCE.wrapString(value))
            }
        }
    }

    override fun setItems(keyValueArray: ReadableArray, callback: Callback) {
        // An empty array is rejected at once, on the calling thread, with an invalid-key error,
        // and nothing is posted.
        if (keyValueArray.size() == 0) {
            callback.invoke(AsyncStorageErrors.invalidKeyError(null))
            return
        }

        BGThreadUtil.post {
            var error: WritableMap? = null
            try {
                // A bad pair sets error but the loop keeps going, so later valid pairs are still
                // stored and only the last error reaches the callback. An exception stops the
                // loop, and pairs already written stay written.
                for (i in 0 until keyValueArray.size()) {
                    val keyValuePair = keyValueArray.getArray(i)
                    // Each entry must be a two-element [key, value] array. A null entry or one of
                    // any other size counts as an invalid value.
                    if (keyValuePair != null && keyValuePair.size() == 2) {
                        if (keyValuePair.getString(0) == null) {
                            error = AsyncStorageErrors.invalidKeyError(null)
                        } else if (keyValuePair.getString(1) == null) {
                            error = AsyncStorageErrors.invalidValueError(null)
                        } else {
                            dataStore.putValue(
                                    keyValuePair.getString(0),
                                    DataValueFactory.INSTANCE.wrapString(keyValuePair.getString(1))
                            )
                        }
                    } else {
                        error = AsyncStorageErrors.invalidValueError(null)
                    }
                }
            } catch (e: Exception) {
                // A null exception message becomes an empty string because createErrorMap requires
                // a non-null message.
                error = AsyncStorageErrors.createErrorMap(null, e.message ?: "")
            }

            if (error != null) {
                callback.invoke(error)
            } else {
                callback.invoke()
            }
        }
    }

    override fun removeItems(keyValueArray: ReadableArray, callback: Callback) {
        // An empty key list is rejected immediately with an invalid-value error, not the
        // invalid-key error that setItems uses.
        if (keyValueArray.size() == 0) {
            callback.invoke(AsyncStorageErrors.invalidValueError(null))
            return
        }

        BGThreadUtil.post {
            var error: WritableMap? = null
            try {
                for (i in 0 until keyValueArray.size()) {
                    // Null entries are skipped rather than reported as errors.
                    keyValueArray.getString(i)?.let { dataStore.remove(it) }
                }
            } catch (e: Exception) {
                error = AsyncStorageErrors.createErrorMap(null, e.message ?: "")
            }

            if (error != null) {
                callback.invoke(error)
            } else {
                callback.invoke()
            }
        }
    }

    /**
     * Wipes the whole store and takes no callback. A failure is only passed to DevAlert.report, so
     * the caller of this method is not told about it.
     */
    override fun clearSensitiveData() {
        BGThreadUtil.post {
            try {
                dataStore.clearAll()
            } catch (e: Exception) {
                com.ixtefen.devalert.library.DevAlert.report("RNDataStoreAsyncStorageModule", "Unable to clear sensitive data ${e.message}")
            }
        }
    }

    /**
     * Unlike setItems, an empty array is not rejected: the loop runs zero times and the callback
     * gets no arguments. The pair checks and error handling are the same as in setItems.
     */
    override fun mergeItems(keyValueArray: ReadableArray, callback: Callback) {
        BGThreadUtil.post {
            var error: WritableMap? = null
            try {
                for (i in 0 until keyValueArray.size()) {
                    val keyValuePair = keyValueArray.getArray(i)
                    if (keyValuePair != null && keyValuePair.size() == 2) {
                        if (keyValuePair.getString(0) == null) {
                            error = AsyncStorageErrors.invalidKeyError(null)
                        } else if (keyValuePair.getString(1) == null) {
                            error = AsyncStorageErrors.invalidValueError(null)
                        } else {
                            dataStore.putValue(
                                keyValuePair.getString(0),
                                DataValueFactory.INSTANCE.wrapString(
                                    merge(
                                        keyValuePair.getString(0).toString(),
                                        keyValuePair.getString(1).toString()
                                    )
                                )
                            )
                        }
                    } else {
                        error = AsyncStorageErrors.invalidValueError(null)
                    }
                }
            } catch (e: Exception) {
                error = AsyncStorageErrors.createErrorMap(null, e.message ?: "")
            }

            if (error != null) {
                callback.invoke(error)
            } else {
                callback.invoke()
            }
        }
    }

    /**
     * Invokes the callback with (null, keys) on success or with (error map, null) on failure.
     */
    override fun getAllKeys(callback: Callback) {
        BGThreadUtil.post {
            val ret = Arguments.createArray()
            try {
                dataStore.getAllKeys().forEach {
                    ret.pushString(it)
                }
                callback.invoke(null, ret)
            } catch (e: Exception) {
                callback.invoke(AsyncStorageErrors.createErrorMap(null, e.message ?: ""), null)
            }
        }
    }

    override fun getItems(key: ReadableArray?, callback: Callback) {
        // A null key array is answered at once with (invalid-key error, null), and nothing is
        // posted.
        if (key == null) {
            callback.invoke(AsyncStorageErrors.invalidKeyError(null), null)
            return
        }

        BGThreadUtil.post {
            val ret = Arguments.createArray()
            try {
                // Each key yields a [key, value] pair in request order, and a null key is echoed
                // with a null value without a lookup. For keys ["a", null] where a stores "1", the
                // result is [["a","1"],[null,null]].
                for (i in 0 until key.size()) {
                    val result = Arguments.createArray()
                    val curKey = key.getString(i)
                    result.pushString(curKey)
                    val value: String? = if (curKey == null) null else dataStore.getString(curKey)
                    result.pushString(value)
                    ret.pushArray(result)
                }
                callback.invoke(null, ret)
            } catch (e: Exception) {
                callback.invoke(AsyncStorageErrors.createErrorMap(null, e.message ?: ""), null)
            }
        }
    }

    override fun clear(callback: Callback) {
        BGThreadUtil.post {
            try {
                dataStore.clearAll()
                callback.invoke()
            } catch (e: java.lang.Exception) {
                callback.invoke(AsyncStorageErrors.createErrorMap(null, e.message ?: ""))
            }
        }
    }
}
