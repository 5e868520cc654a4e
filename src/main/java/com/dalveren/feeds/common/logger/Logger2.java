package com.dalveren.feeds.common.logger;

import android.util.Log;

import com.dalveren.feeds.common.logger.internal.LoggerDelegate;

/**
 * Log facade of the feeds views. Lines go to the host's delegate once one is set; before that,
 * and also afterwards when the host asks for it, they go to Logcat.
 */
public final class Logger2 {
    private static final String TAG = "Feeds";
    private static volatile LoggerDelegate delegate;
    private static volatile boolean alsoLogcat = true;

    private Logger2() {
    }

    public static void setLogger(LoggerDelegate loggerDelegate, boolean logToLogcat) {
        delegate = loggerDelegate;
        alsoLogcat = logToLogcat;
    }

    public static void debug(String message) {
        LoggerDelegate d = delegate;
        if (d != null) {
            d.debug(message);
        }
        if (d == null || alsoLogcat) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        LoggerDelegate d = delegate;
        if (d != null) {
            d.info(message);
        }
        if (d == null || alsoLogcat) {
            Log.i(TAG, message);
        }
    }

    public static void warn(String tag, String message) {
        LoggerDelegate d = delegate;
        if (d != null) {
            d.warn(tag, message);
        }
        if (d == null || alsoLogcat) {
            Log.w(TAG, tag + ": " + message);
        }
    }

    public static void error(Throwable throwable, String message) {
        LoggerDelegate d = delegate;
        if (d != null) {
            d.error(throwable, message);
        }
        if (d == null || alsoLogcat) {
            Log.e(TAG, message, throwable);
        }
    }
}
