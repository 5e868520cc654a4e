/*
 * Stores report fields in two int-keyed maps, one for strings and one for numbers, so the same key
 * (such as 2) can name a different field in each. Missing keys read as 0 or an empty string.
 */
package com.dalveren.video.feedvideolibrary.report;

import android.util.SparseArray;

public class ReportData {
    private SparseArray<String> stringValues;
    private SparseArray<Long> longValues;

    public ReportData() {
        stringValues = new SparseArray<>();
        longValues = new SparseArray<>();
    }


    public ReportData(int stringValuesSize, int longValuesSize) {
        stringValues = new SparseArray<>(stringValuesSize);
        longValues = new SparseArray<>(longValuesSize);
    }

    public int getIntValue(int key) {
        // Int values are stored widened to long and read back by a narrowing cast, so a stored
        // long above the int range wraps.
        return (int) getLongValue(key);
    }

    public long getLongValue(int key) {
        return longValues.get(key, 0L).longValue();
    }

    public String getStringValue(int key) {
        return stringValues.get(key, "");
    }

    public void setIntValue(int key, int value) {
        longValues.put(key, (long) value);
    }

    public void setLongValue(int key, long value) {
        longValues.put(key, value);
    }

    public void setStringValue(int key, String value) {
        stringValues.put(key, value);
    }
}
