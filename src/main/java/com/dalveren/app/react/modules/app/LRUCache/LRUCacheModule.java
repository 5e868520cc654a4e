package com.dalveren.app.react.modules.app.LRUCache;

import android.util.LruCache;

import com.dalveren.addon.common.JsonUtils;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

/**
 * "GALRUCache": a memory cache of strings for the React pages, shared by all of them for the life
 * of the process; past its size the least recently used entry goes. Calls take JSON: {key, data}
 * to put, {key} to read or remove.
 */
@ReactModule(name = LRUCacheModule.NAME)
public class LRUCacheModule extends ReactContextBaseJavaModule {

    static final String NAME = "GALRUCache";

    private static final int MAX_ENTRIES = 100;

    private static final LruCache<String, String> CACHE = new LruCache<>(MAX_ENTRIES);

    public LRUCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void put(String params, Promise promise) {
        PromiseResolver<DataResponse<Object>> resolver = new PromiseResolver<>(promise);
        CacheEntry entry = JsonUtils.fromJson(params, CacheEntry.class);
        if (entry == null || entry.getKey() == null || entry.getData() == null) {
            resolver.resolve(DataResponse.error("Key and data must not be null"));
            return;
        }
        CACHE.put(entry.getKey(), entry.getData());
        resolver.resolve(DataResponse.success());
    }

    @ReactMethod
    public void get(String params, Promise promise) {
        PromiseResolver<DataResponse<String>> resolver = new PromiseResolver<>(promise);
        CacheKeyEntry entry = JsonUtils.fromJson(params, CacheKeyEntry.class);
        String data = entry == null || entry.getKey() == null ? null : CACHE.get(entry.getKey());
        resolver.resolve(data == null ? DataResponse.error("Key not found") : DataResponse.success(data));
    }

    @ReactMethod
    public void remove(String params, Promise promise) {
        PromiseResolver<DataResponse<Object>> resolver = new PromiseResolver<>(promise);
        CacheKeyEntry entry = JsonUtils.fromJson(params, CacheKeyEntry.class);
        if (entry != null && entry.getKey() != null) {
            CACHE.remove(entry.getKey());
        }
        resolver.resolve(DataResponse.success());
    }
}
