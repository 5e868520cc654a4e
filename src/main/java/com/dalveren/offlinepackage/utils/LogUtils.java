package com.dalveren.offlinepackage.utils;

import android.util.Log;

/**
 * The offline package log.
 */
public final class LogUtils {
    private static final String TAG = "OfflinePackage";

    private LogUtils() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
