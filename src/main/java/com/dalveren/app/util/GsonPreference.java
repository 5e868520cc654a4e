/*
 * Keeps one value of type T in SharedPreferences as a JSON string under a fixed key, converting
 * both ways with the shared GSON instance and the given TypeToken. A stored value that fails to
 * parse is replaced by the default.
 */
package com.dalveren.app.util;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.addon.common.GsonUtil;

public class GsonPreference<T> {

    /**
     * A raw TypeToken, so nothing checks that its type matches T.
     */
    private final TypeToken typeToken;
    protected final SharedPreferences preferences;
    protected final String defaultValue;
    protected final String key;

    public GsonPreference(SharedPreferences preferences, String key, String defaultValue, TypeToken typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public void clear() {
        preferences.edit().remove(key).apply();
    }

    public T get() {
        try {
            // A missing key falls back to defaultValue, which must therefore be JSON text.
            return GsonUtil.GSON.fromJson(preferences.getString(key, defaultValue), typeToken.getType());
        } catch (Exception e) {
            // On any failure the stored text is reset to the default and the default is parsed; if
            // that parse also fails, the exception escapes.
            preferences.edit().putString(key, defaultValue).apply();
            return GsonUtil.GSON.fromJson(defaultValue, typeToken.getType());
        }
    }

    public void put(T value) {
        // apply commits asynchronously, so the write may not yet be on disk when this returns.
        preferences.edit().putString(key, GsonUtil.GSON.toJson(value, typeToken.getType())).apply();
    }
}
