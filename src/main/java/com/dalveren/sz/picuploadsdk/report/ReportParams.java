/*
 * Typed key-value store for report fields, backed by one SparseArray each for strings, whole
 * numbers and floats. Keys of different types never collide, except int and long, which share
 * storage.
 */
package com.dalveren.sz.picuploadsdk.report;

import android.util.SparseArray;

public class ReportParams {
    private SparseArray<String> strings = new SparseArray<>();
    private SparseArray<Long> longs = new SparseArray<>();
    private SparseArray<Float> floats = new SparseArray<>();

    public ReportParams() {}

    public float getFloat(int key) {
        return floats.get(key, 0F);
    }

    public int getInt(int key) {
        // Narrows the stored long, so a value of 4294967297 reads back as 1. Missing keys read as
        // 0.
        return (int) getLong(key);
    }

    public long getLong(int key) {
        return longs.get(key, 0L);
    }

    public String getString(int key) {
        return strings.get(key, "");
    }

    public void putFloat(int key, float value) {
        floats.put(key, value);
    }

    public void putInt(int key, int value) {
        longs.put(key, (long) value);
    }

    public void putLong(int key, long value) {
        longs.put(key, value);
    }

    public void putString(int key, String value) {
        strings.put(key, value);
    }

    // The arguments are not used
    public ReportParams(int first, int second) {}

}
