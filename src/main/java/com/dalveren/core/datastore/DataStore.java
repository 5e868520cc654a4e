/*
 * Key-value storage contract. It offers typed getters, with and without a caller default, and
 * writes go through a DataValue wrapper.
 */
package com.dalveren.core.datastore;

import android.content.SharedPreferences;

public interface DataStore {
    /**
     * Takes entries from an existing SharedPreferences instance into this store.
     */
    void importSharedPreferences(SharedPreferences sharedPreferences);

    void remove(String key);

    void clearAll();

    byte[] getBytes(String key);

    String[] getAllKeys();

    <T> void putValue(String key, DataValue<T> value);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defValue);

    double getDouble(String key);

    long getLong(String key);

    int getInt(String key);

    double getDouble(String key, double value);

    int getInt(String key, int value);

    long getLong(String key, long value);

    String getString(String key);

    String getString(String key, String value);

    float getFloat(String key);
}
