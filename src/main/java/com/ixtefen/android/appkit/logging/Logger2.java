package com.ixtefen.android.appkit.logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log, written to logcat under {@link #tag}. Nothing is written while {@link #enabled}
 * is off; debug messages only while {@link #verbose} is on.
 *
 * A message is a format string when it holds a '%' and arguments follow it; otherwise the
 * arguments are appended with spaces (so {@code log(tag, text)} writes "tag text"). A Throwable
 * given last is written with its stack trace.
 */
public final class Logger2 {
    public static String tag = "appkit";
    public static boolean enabled = true;
    public static boolean verbose = true;

    private Logger2() {
    }

    static String format(String message, Object[] args, int count) {
        if (count == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.indexOf('%') >= 0) {
            try {
                Object[] used = new Object[count];
                System.arraycopy(args, 0, used, 0, count);
                return String.format(message, used);
            } catch (IllegalFormatException ignored) {
                // not a format string after all: fall through to appending
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (int i = 0; i < count; i++) {
            sb.append(' ').append(args[i]);
        }
        return sb.toString();
    }

    private static void write(int priority, String message, Object... args) {
        int count = args == null ? 0 : args.length;
        Throwable thrown = null;
        if (count > 0 && args[count - 1] instanceof Throwable) {
            thrown = (Throwable) args[count - 1];
            count--;
        }
        print(priority, format(message, args, count), thrown);
    }

    private static void print(int priority, String text, Throwable thrown) {
        if (!enabled || (priority < Log.INFO && !verbose)) {
            return;
        }
        if (thrown != null) {
            text = text + '\n' + Log.getStackTraceString(thrown);
        }
        Log.println(priority, tag, text);
    }

    private static void write(Throwable thrown) {
        print(Log.ERROR, String.valueOf(thrown), thrown);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, message, args);
    }

    public static void debug(Throwable thrown) {
        print(Log.DEBUG, String.valueOf(thrown), thrown);
    }

    public static void d(String message, Object... args) {
        write(Log.DEBUG, message, args);
    }

    public static void d(Throwable thrown) {
        write(thrown);
    }

    public static void info(String message, Object... args) {
        write(Log.INFO, message, args);
    }

    public static void i(String message, Object... args) {
        write(Log.INFO, message, args);
    }

    public static void log(String message, Object... args) {
        write(Log.INFO, message, args);
    }

    public static void log(Throwable thrown) {
        write(thrown);
    }

    public static void logMessage(String message, Object... args) {
        write(Log.INFO, message, args);
    }

    public static void logFormat(String message, Object... args) {
        write(Log.INFO, message, args);
    }

    public static void warn(String message, Object... args) {
        write(Log.WARN, message, args);
    }

    public static void error(String message, Object... args) {
        write(Log.ERROR, message, args);
    }

    public static void error(Throwable thrown) {
        write(thrown);
    }

    public static void e(String message, Object... args) {
        write(Log.ERROR, message, args);
    }

    public static void e(Throwable thrown) {
        write(thrown);
    }

    public static void report(String message, Object... args) {
        write(Log.ERROR, message, args);
    }

    public static void logError(String message, Object... args) {
        write(Log.ERROR, message, args);
    }

    public static void logError(Throwable thrown) {
        write(thrown);
    }

    public static void logException(Throwable thrown) {
        write(thrown);
    }

    public static void exception(Throwable thrown) {
        write(thrown);
    }
}
