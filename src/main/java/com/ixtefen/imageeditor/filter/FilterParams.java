package com.ixtefen.imageeditor.filter;

import java.util.HashMap;
import java.util.Map;

/**
 * Named float values of one filter setting, e.g. "saturation" = 1; ints and booleans (1 or 0) are
 * kept as floats too.
 */
public class FilterParams {
    private final Map<String, Float> values = new HashMap<>();

    public FilterParams() {
    }

    public FilterParams(FilterParams other) {
        values.putAll(other.values);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    /**
     * 0 for a key never put.
     */
    public float getFloat(String key) {
        Float value = values.get(key);
        return value == null ? 0f : value;
    }

    public void putInt(String key, int value) {
        values.put(key, (float) value);
    }

    public int getInt(String key) {
        return (int) getFloat(key);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value ? 1f : 0f);
    }

    public boolean getBoolean(String key) {
        return getFloat(key) != 0f;
    }
}
