package com.ixtefen.devalert.library;

import android.util.Log;

/**
 * Reports what a developer must look at: a state the code does not expect, or a caught failure.
 * Each report is written to the log under "DevAlert/" + the reporter's tag, warnings at WARN
 * level and everything else at ERROR level, a Throwable with its stack trace.
 */
public final class DevAlert {
    private static final String PREFIX = "DevAlert/";

    private DevAlert() {
    }

    private static void write(int priority, String tag, Object detail, Throwable thrown) {
        String text = String.valueOf(detail);
        if (thrown != null) {
            text = text + '\n' + Log.getStackTraceString(thrown);
        }
        Log.println(priority, PREFIX + tag, text);
    }

    private static void write(int priority, String tag, Object detail) {
        write(priority, tag, detail, detail instanceof Throwable ? (Throwable) detail : null);
    }

    public static void report(String tag, Object detail) {
        write(Log.ERROR, tag, detail);
    }

    public static void report(String tag, String message, Throwable thrown) {
        write(Log.ERROR, tag, message, thrown);
    }

    public static void reportError(String tag, String message, Throwable thrown) {
        write(Log.ERROR, tag, message, thrown);
    }

    public static void reportException(String tag, Throwable thrown) {
        write(Log.ERROR, tag, thrown);
    }

    public static void logException(String tag, Throwable thrown) {
        write(Log.ERROR, tag, thrown);
    }

    public static void logError(String tag, Object detail) {
        write(Log.ERROR, tag, detail);
    }

    public static void alert(String tag, Object detail) {
        write(Log.ERROR, tag, detail);
    }

    public static void show(String tag, Object detail) {
        write(Log.ERROR, tag, detail);
    }

    public static void error(String tag, Object detail) {
        write(Log.ERROR, tag, detail);
    }

    public static void e(String tag, Object detail) {
        write(Log.ERROR, tag, detail);
    }

    public static void warn(String tag, Object detail) {
        write(Log.WARN, tag, detail);
    }
}
