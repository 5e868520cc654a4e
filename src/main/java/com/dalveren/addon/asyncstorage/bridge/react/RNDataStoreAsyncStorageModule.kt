/*
 * React Native module registered as RNC_AsyncSQLiteDBStorage that reuses RNAsyncStorageModule's
 * behaviour. Each storage method is overridden with @ReactMethod and calls straight into the
 * parent, which hands the request to the AsyncStorageApi provider. Results and errors reach
 * JavaScript only when the provider invokes the callback.
 */
package com.dalveren.addon.asyncstorage.bridge.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.asyncstorage.AsyncStorageApi

@ReactModule(name="RNC_AsyncSQLiteDBStorage")
class RNDataStoreAsyncStorageModule(
    reactContext: ReactApplicationContext,
    mProvider: AsyncStorageApi
) : RNAsyncStorageModule(
        reactContext,
        mProvider
) {

    @ReactMethod
    override fun multiGet(keyArray: ReadableArray?, callback: Callback) {
        super.multiGet(keyArray, callback)
    }

    @ReactMethod
    override fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        super.multiSet(keyValueArray, callback)
    }

    @ReactMethod
    override fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        super.multiRemove(keyValueArray, callback)
    }

    @ReactMethod
    override fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        super.multiMerge(keyValueArray, callback)
    }

    @ReactMethod
    override fun clear(callback: Callback) {
        super.clear(callback)
    }

    @ReactMethod
    override fun getAllKeys(callback: Callback) {
        super.getAllKeys(callback)
    }

    /**
     * This name differs from the parent's AsyncSQLiteDBStorage, so the module is registered under
     * its own name.
     */
    override fun getName(): String {
        return "RNC_AsyncSQLiteDBStorage"
    }

}
