package com.dalveren.sz.loguploader.utils;

/**
 * Time values for signed requests.
 */
public class TimeUtils {

    /** The current Unix time in seconds, as the query's "timestamp". */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
