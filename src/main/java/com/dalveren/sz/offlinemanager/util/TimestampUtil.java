/*
 * Holds one process-wide timestamp that stays 0 until refreshTimestamp stores the current
 * wall-clock time in milliseconds.
 */
package com.dalveren.sz.offlinemanager.util;

public class TimestampUtil {
    private static long timestamp;

    public static long getTimestamp() {
        return timestamp;
    }

    public static void refreshTimestamp() {
        timestamp = System.currentTimeMillis();
    }
}
