/*
 * Exposes a DataStore to React Native by turning each JS call into a provider call that settles
 * the given Promise. Input checks run on the calling thread, while provider work and settling are
 * posted through BGThreadUtil. A missing value on load rejects the promise. Clear and save instead
 * resolve a DataStoreResponse status through PromiseResolver.
 */
package com.dalveren.addon.datastore.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.datastore.DataStore
import com.dalveren.addon.datastore.proto.DataStoreResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.BGThreadUtil

@ReactModule(name = RNDataStoreModule.NAME)
class RNDataStoreModule(
    ctx: ReactApplicationContext,
    private val provider: DataStore
) : ReactContextBaseJavaModule(ctx) {
    companion object {
        const val NAME = "GADataStore"
    }

    @ReactMethod
    fun load(key: String?, promise: Promise) {
        // A null key rejects at once, so no work is posted to BGThreadUtil.
        key ?: return promise.reject(RuntimeException("Key must not be null"))

        BGThreadUtil.post(object : Runnable {
            override fun run() {
                // A null result from provider.load rejects with "Key not found"; any non-null
                // value resolves the promise as it is.
                provider.load(key)?.also(promise::resolve)
                    ?: promise.reject(RuntimeException("Key not found"))
            }
        })
    }

    @ReactMethod
    fun clear(key: String?, promise: Promise) {
        val resolver = PromiseResolver<DataStoreResponse>(promise)
        BGThreadUtil.post(object : Runnable {
            override fun run() {
                // A null key is not an error here: removal is skipped and success is still
                // resolved.
                if (key != null) {
                    provider.remove(key)
                }
                resolver.resolve(DataStoreResponse.success())
            }

        })
    }

    @ReactMethod
    fun save(key: String?, data: String?, promise: Promise) {
        save(key, data, 0, promise)
    }

    @ReactMethod
    fun savePersistent(key: String?, data: String?, promise: Promise) {
        save(key, data, 1, promise)
    }

    /**
     * persist is 0 from save and 1 from savePersistent, and only 1 becomes a persistent write. A
     * null or blank key, or null data, resolves failure without posting work; for example, key "
     * " fails this way.
     */
    private fun save(key: String?, data: String?, persist: Int, promise: Promise) {
        val resolver = PromiseResolver<DataStoreResponse>(promise)
        if (key == null || key.isBlank() || data == null) {
            return resolver.resolve(DataStoreResponse.failure())
        }

        BGThreadUtil.post(object : Runnable {
            override fun run() {
                provider.save(key, data, persist == 1)
                resolver.resolve(DataStoreResponse.success())
            }
        })
    }

    override fun getName(): String = NAME
}
