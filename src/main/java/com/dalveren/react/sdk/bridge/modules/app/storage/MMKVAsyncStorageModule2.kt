/*
 * Registers the same MMKV-backed storage a second time, under the bridge name
 * "RNC_AsyncSQLiteDBStorage". Each bridge method only forwards to the superclass, so both module
 * names read and write the same default MMKV instance and behave the same way. It also adds a
 * public setter for the timing listener.
 */
package com.dalveren.react.sdk.bridge.modules.app.storage

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "RNC_AsyncSQLiteDBStorage")
class MMKVAsyncStorageModule2(reactContext: ReactApplicationContext) : MMKVAsyncStorageModule(reactContext) {

    @ReactMethod
    override fun clear(callback: Callback) {
        super.clear(callback)
    }

    @ReactMethod
    override fun getAllKeys(callback: Callback) {
        super.getAllKeys(callback)
    }

    @ReactMethod
    override fun multiGet(keys: ReadableArray?, callback: Callback) {
        super.multiGet(keys, callback)
    }

    @ReactMethod
    override fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        super.multiMerge(keyValueArray, callback)
    }

    @ReactMethod
    override fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        super.multiRemove(keyValueArray, callback)
    }

    @ReactMethod
    override fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        super.multiSet(keyValueArray, callback)
    }

    /**
     * Sets the listener only on this instance; other module instances keep their own field.
     */
    fun setMMKVAsyncStorageListener(MMKVAyncStorageModuleListener: MMKVAsyncStorageModule.MMKVAsyncStorageModuleListener) {
        super.mMMKVAsyncStorageModuleListener = MMKVAyncStorageModuleListener
    }

    override fun getName(): String {
        return "RNC_AsyncSQLiteDBStorage"
    }
}
