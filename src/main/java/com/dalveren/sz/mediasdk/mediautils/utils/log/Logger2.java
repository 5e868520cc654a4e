package com.dalveren.sz.mediasdk.mediautils.utils.log;

/**
 * The media SDK screens' log calls, by level, on MediaLog: d and debug to the platform log;
 * i, info, log and logInfo as verbose, w and warn as info, e, error and logError as errors to
 * AppLog.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        MediaLog.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        MediaLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        MediaLog.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        MediaLog.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        MediaLog.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        MediaLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        MediaLog.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        MediaLog.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        MediaLog.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        MediaLog.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        MediaLog.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        MediaLog.e(tag, msg, tr);
    }
}
