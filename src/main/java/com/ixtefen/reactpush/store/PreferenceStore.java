/*
 * Persists one JSON value under a single SharedPreferences key, parsing it with Gson and the given
 * TypeToken and keeping the parsed object in memory. Callers receive and hand over copies made by
 * createCopy, so the cached instance is not shared with them. If reading or parsing fails, the
 * stored string is overwritten with the default.
 */
package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.Copyable;
import com.google.gson.reflect.TypeToken;

public class PreferenceStore<T extends Copyable<T>> {

    protected final SharedPreferences preferences;
    protected final String key;
    protected final String defaultValue;
    private final TypeToken<T> typeToken;

    /**
     * Parsed on the first get and replaced by put. Null means not yet parsed, so a stored null is
     * read and parsed again on every get.
     */
    private T cachedValue;

    public PreferenceStore(SharedPreferences preferences, String key, String defaultValue, TypeToken<T> typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public T get() {
        try {
            if (cachedValue == null) {
                cachedValue = DensityHelper.gson.fromJson(preferences.getString(key, defaultValue), typeToken.getType());
            }
            return cachedValue == null ? null : cachedValue.createCopy();
        } catch (Exception e) {
            DensityHelper.logger.error(e);
        }
        // Reached only after an exception in the try block. The stored string is reset to the
        // default, and the default is parsed fresh without being cached.
        preferences.edit().putString(key, defaultValue).apply();
        return DensityHelper.gson.fromJson(defaultValue, typeToken.getType());
    }

    public void put(T value) {
        try {
            cachedValue = value == null ? null : value.createCopy();
            preferences.edit().putString(key, DensityHelper.gson.toJson(cachedValue, typeToken.getType())).apply();
        } catch (OutOfMemoryError e) {
            DensityHelper.logger.error(e);
            preferences.edit().putString(key, defaultValue).apply();
        }
    }
}
