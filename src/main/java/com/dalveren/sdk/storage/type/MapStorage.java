package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.util.JsonUtils;

import java.util.Map;

/**
 * Keeps the whole map as one JSON string under a single key.
 */
public class MapStorage<K, T> extends ValueStorage<Map<K, T>> {
    public MapStorage(SharedPreferences pref, String key, Class<K> kClass, Class<T> tClass) {
        super(pref, key,
                JsonUtils.DEFAULT_MAP_JSON,
                TypeToken.getParameterized(Map.class, kClass, tClass)
        );
    }

    public T get(K k) {
        Map<K, T> map = get();
        return map.get(k);
    }

    /**
     * Changes the map that get() returned, then writes the full map back.
     */
    public void put(K k, T t) {
        Map<K, T> map = get();
        map.put(k, t);
        set(map);
    }

    /** The whole stored map. */
    public Map<K, T> getAll() {
        return get();
    }

    /** Adds every entry of the given map to the stored one and writes it back. */
    public void putAll(Map<K, T> entries) {
        Map<K, T> map = get();
        map.putAll(entries);
        set(map);
    }
}
