/*
 * Keeps one typed value as JSON in a single preferences string entry, using one static Gson shared
 * by every instance. get reads the stored string, or the default when none is stored, and parses
 * it to the token's type. save serializes the value and writes it with apply, which updates the
 * in-memory preferences at once and persists them asynchronously.
 */
package com.dalveren.fzlogger.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class PrefStorage<T> {
    protected SharedPreferences preferences;
    protected String key;
    protected String defaultValue;
    private TypeToken typeToken;

    /**
     * Complex map key serialization writes maps whose keys are objects as arrays of key-value
     * pairs, instead of using each key's toString.
     */
    public static Gson gson = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .create();

    public PrefStorage(SharedPreferences preferences, String key, String defaultValue, TypeToken<T> typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public T get() {
        T result = null;
        try {
            String json = preferences.getString(key, defaultValue);
            result = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            // Reset an unreadable stored value to the default
            preferences
                    .edit()
                    .putString(key, defaultValue)
                    .apply();

            // The default must itself parse as the target type. If it does not, this second parse
            // throws out of get.
            result = gson.fromJson(defaultValue, typeToken.getType());
        }

        return result;
    }

    public void save(T data) {
        preferences.edit()
                .putString(
                        key,
                        gson.toJson(data, typeToken.getType())
                )
                .apply();
    }
}
