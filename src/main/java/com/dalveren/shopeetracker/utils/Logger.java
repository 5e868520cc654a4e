package com.dalveren.shopeetracker.utils;

import android.util.Log;

import com.dalveren.shopeetracker.ShopeeTracker;

/**
 * The tracker's log: debug and warn lines while DEBUG is on, errors always go to the host's
 * exception handler.
 */
public final class Logger {
    private static final String TAG = "ShopeeTracker";
    public static boolean DEBUG = true;

    private Logger() {
    }

    public static void debug(Object message) {
        debug(TAG, message);
    }

    public static void debug(String tag, Object message) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void warn(String message) {
        if (DEBUG) {
            Log.w(TAG, message);
        }
    }

    public static void error(Throwable e) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
        ExceptionHandler handler = ShopeeTracker.isInitialized() ? ShopeeTracker.getInstance().getHandler() : null;
        if (handler != null) {
            handler.onException(e);
        }
    }
}
