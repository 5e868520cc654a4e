/*
 * Stores one value of type T under a single preferences key as Gson JSON and keeps the last value
 * read or written in memory. get returns the memory copy when it is non-null; otherwise it parses
 * the stored string, or the default JSON. set updates memory and writes the JSON asynchronously
 * with apply, and clear drops both. The TypeToken carries generic arguments so parameterized types
 * such as maps parse correctly.
 */
package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.util.JsonUtils;

public class ValueStorage<T> {
    private final SharedPreferences preferences;
    private final String key;
    private final String defaultValue;
    private T cachedValue;
    private final TypeToken typeToken;

    public ValueStorage(SharedPreferences preferences, String key, String defaultValue, Class<T> tClass) {
        this(preferences, key, defaultValue,
                TypeToken.getParameterized(tClass)
        );
    }

    public ValueStorage(SharedPreferences preferences, String key, String defaultValue, TypeToken typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public void clear() {
        cachedValue = null;
        preferences.edit().remove(key).apply();
    }

    public T get() {
        T result = cachedValue;
        // A null cache, whether after clear or after parsing to null, forces a fresh read from
        // preferences.
        if (result != null) return result;

        try {
            String json = preferences.getString(key, defaultValue);
            cachedValue = JsonUtils.GSON.fromJson(
                    json,
                    typeToken.getType()
            );
            return cachedValue;
        } catch (Exception e) {
            // Unparsable stored value: reset it to the default
            preferences.edit().putString(key, defaultValue).apply();

            // The parsed default is not cached here; the next get reads the default just written
            // and caches it.
            return JsonUtils.GSON.fromJson(
                    defaultValue,
                    typeToken.getType()
            );
        }
    }

    public void set(T value) {
        cachedValue = value;
        preferences.edit()
                .putString(key, JsonUtils.GSON.toJson(value, typeToken.getType()))
                .apply();
    }
}
