/*
 * Forwards tagged, printf-style log calls to XlogWriter. Its one-letter methods pick the
 * XlogWriter level, and the longer-named aliases delegate to them, so a change to a one-letter
 * method affects every alias that calls it.
 */
package com.dalveren.shopeexlog.config;

/**
 * Static facade over XlogWriter. Every call goes through XlogWriter.ensureInit, so the first log
 * call sets up the native logger. The long names (debug, info, …) are the ones the callers use;
 * log and logDebug write at debug level, logInfo at info level.
 */
public class ShopeeLog {

    /**
     * When args is empty, XlogWriter logs the format unchanged. Otherwise it applies
     * String.format, and a pattern that doesn't match args is caught there and not thrown here.
     */
    public static void v(String tag, final String format, final Object... args) {
        XlogWriter.v(tag, format, args);
    }

    public static void d(String tag, final String format, final Object... args) {
        XlogWriter.d(tag, format, args);
    }

    public static void i(String tag, final String format, final Object... args) {
        XlogWriter.i(tag, format, args);
    }

    /**
     * Warnings are written through writeInfo, so output from w and warn lands at the same level as
     * i and info.
     */
    public static void w(String tag, final String format, final Object... args) {
        XlogWriter.writeInfo(tag, format, args);
    }

    public static void e(String tag, final String format, final Object... args) {
        XlogWriter.writeError(tag, format, args);
    }

    public static void f(String tag, final String format, final Object... args) {
        XlogWriter.f(tag, format, args);
    }

    /**
     * Only triggers initialization. If it fails, needsInit is restored, and the next log call
     * tries again.
     */
    public static void init() {
        XlogWriter.ensureInit();
    }

    public static void verbose(String tag, final String format, final Object... args) {
        v(tag, format, args);
    }

    /**
     * The message and stack trace are joined with a newline and passed as the format with no args,
     * so they are written unchanged and a '%' in the text is not treated as a format code.
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        v(tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }

    public static void debug(String tag, final String format, final Object... args) {
        d(tag, format, args);
    }

    public static void log(String tag, final String format, final Object... args) {
        d(tag, format, args);
    }

    public static void logDebug(String tag, final String format, final Object... args) {
        d(tag, format, args);
    }

    public static void info(String tag, final String format, final Object... args) {
        i(tag, format, args);
    }

    public static void logInfo(String tag, final String format, final Object... args) {
        i(tag, format, args);
    }

    public static void warn(String tag, final String format, final Object... args) {
        w(tag, format, args);
    }

    public static void error(String tag, final String format, final Object... args) {
        e(tag, format, args);
    }

    /**
     * Joins the message and trace the same way as verbose, but sends them through writeError, so
     * in verbose mode they still go out via Log.i.
     */
    public static void exception(String tag, String msg, Throwable tr) {
        e(tag, msg + '\n' + android.util.Log.getStackTraceString(tr));
    }
}
