package com.dalveren.addon.asyncstorage.bridge.react

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.common.ModuleDataCleaner
import com.dalveren.addon.asyncstorage.AsyncStorageApi

/**
 * The annotation name and getName must stay the same, or registration and lookup disagree.
 */
@ReactModule(name = "AsyncSQLiteDBStorage")
open class RNAsyncStorageModule(
        reactContext: ReactApplicationContext,
        private val mProvider: AsyncStorageApi
) : ReactContextBaseJavaModule(reactContext), ModuleDataCleaner.Cleanable {

    override fun getName(): String {
        return "AsyncSQLiteDBStorage"
    }

    /**
     * Allows this module to replace one already registered under the same name.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }

    /**
     * Called when the bridge cleans module data. The provider decides what is removed.
     */
    override fun clearSensitiveData() {
        mProvider.clearSensitiveData()
    }

    /**
     * Get the values for given keys.
     *
     * @param keyArray
     * array of keys for the items to get
     * @param callback
     * Callback returning an error or null and an array of key-value pairs
     */
    @ReactMethod
    open fun multiGet(keyArray: ReadableArray?, callback: Callback) {
        mProvider.getItems(keyArray, callback)
    }

    /**
     * Save the given data.
     *
     * @param keyValueArray
     * Array of key-value pair arrays for the items to set
     * @param callback
     * Callback returning an error or nothing
     */
    @ReactMethod
    open fun multiSet(keyValueArray: ReadableArray, callback: Callback) {
        mProvider.setItems(keyValueArray, callback)
    }

    /**
     * Deletes the values for given keys.
     *
     * @param keyValueArray
     * array of keys for the items to delete
     * @param callback
     * Callback returning an error or nothing
     */
    @ReactMethod
    open fun multiRemove(keyValueArray: ReadableArray, callback: Callback) {
        mProvider.removeItems(keyValueArray, callback)
    }

    /**
     * Merge the given data with values present if exist for the keys.
     *
     * @param keyValueArray
     * Array of key-value pair arrays for the items to merge
     * @param callback
     * Callback returning an error or nothing
     */
    @ReactMethod
    open fun multiMerge(keyValueArray: ReadableArray, callback: Callback) {
        mProvider.mergeItems(keyValueArray, callback)
    }

    /**
     * Clear all the data.
     *
     * @param callback
     * Callback returning error or nothing
     */
    @ReactMethod
    open fun clear(callback: Callback) {
        mProvider.clear(callback)
    }

    /**
     * Get all the keys.
     *
     * @param callback
     * Callback returning error or array of keys
     */
    @ReactMethod
    open fun getAllKeys(callback: Callback) {
        mProvider.getAllKeys(callback)
    }

    companion object {
        const val TAG = "RNAsyncStorageModule"
    }
}
