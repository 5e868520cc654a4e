package com.dalveren.bke.lib.log;

import com.dalveren.bke.lib.log.logmusk.LogMasker;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The bank SDK's logger: short (d, i, w, e) and long (debug, info, warn, error) forms of the same
 * levels, written through AppLogger; mask hides personal data (phone numbers, e-mail addresses)
 * in a text before it is logged.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        AppLogger.logDebug(tag, message);
    }

    public static void debug(String tag, String message) {
        AppLogger.logDebug(tag, message);
    }

    public static void debugFormatted(String tag, String format, Object... args) {
        AppLogger.logDebug(tag, format, args);
    }

    public static void i(String tag, String message) {
        AppLogger.logInfo(tag, message);
    }

    public static void info(String tag, String message) {
        AppLogger.logInfo(tag, message);
    }

    public static void w(String tag, String message) {
        AppLogger.logWarn(tag, message);
    }

    public static void warn(String tag, String message) {
        AppLogger.logWarn(tag, message);
    }

    public static void e(String tag, String message) {
        AppLogger.logError(tag, message);
    }

    /** The stack trace of the throwable follows the message. */
    public static void e(String tag, String message, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        AppLogger.logError(tag, message + "\n" + trace);
    }

    public static void error(String tag, String message) {
        AppLogger.logError(tag, message);
    }

    public static void verboseText(String tag, String message) {
        AppLogger.logVerbose(tag, message);
    }

    /** Any object is masked as its text (null as "null"). */
    public static String mask(Object text) {
        return LogMasker.mask(String.valueOf(text));
    }

    /** A new user starts a new log key; the user id itself is not logged. */
    public static void reset(String userId) {
        AppLogger.reset();
    }
}
