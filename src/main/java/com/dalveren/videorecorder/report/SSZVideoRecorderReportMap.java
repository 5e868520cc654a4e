package com.dalveren.videorecorder.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of a media report by key; integers, longs and strings each have their own keys.
 * Absent numbers read as 0 and absent strings as "".
 */
public class SSZVideoRecorderReportMap {
    private final Map<Integer, Integer> integers = new HashMap<>();
    private final Map<Integer, Long> longs = new HashMap<>();
    private final Map<Integer, String> strings = new HashMap<>();

    public synchronized void putInteger(int key, int value) {
        integers.put(key, value);
    }

    public synchronized void putLong(int key, long value) {
        longs.put(key, value);
    }

    public synchronized void putString(int key, String value) {
        strings.put(key, value);
    }

    /** As putString, but a value already there stays unless replace is set. */
    public synchronized void putString(int key, String value, boolean replace) {
        if (replace || !strings.containsKey(key)) {
            strings.put(key, value);
        }
    }

    public synchronized int getInteger(int key) {
        Integer value = integers.get(key);
        return value == null ? 0 : value;
    }

    public synchronized long getLong(int key) {
        Long value = longs.get(key);
        return value == null ? 0L : value;
    }

    public synchronized String getString(int key) {
        String value = strings.get(key);
        return value == null ? "" : value;
    }

    public synchronized void clear() {
        integers.clear();
        longs.clear();
        strings.clear();
    }

    /** Every value, named by its kind and key ("i14", "l25", "s13"). */
    public synchronized Map<String, Object> toMap() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<Integer, Integer> e : integers.entrySet()) {
            all.put("i" + e.getKey(), e.getValue());
        }
        for (Map.Entry<Integer, Long> e : longs.entrySet()) {
            all.put("l" + e.getKey(), e.getValue());
        }
        for (Map.Entry<Integer, String> e : strings.entrySet()) {
            all.put("s" + e.getKey(), e.getValue());
        }
        return all;
    }
}
