/*
 * Writes formatted messages to the Mars xlog Log API at verbose, debug, info, error and fatal
 * levels, driven by the XlogConfig singleton. Each write method first calls ensureInit, then
 * checks isLoggable, formats the message and chooses a Log call. Errors during formatting or
 * writing are caught and reported to android.util.Log instead of reaching the caller. In verbose
 * mode every level is sent through Log.i.
 */
package com.dalveren.shopeexlog.config;

import com.tencent.mars.xlog.Log;

public class XlogWriter {
    /**
     * Starts true. ensureInit clears it before running init and sets it back if init throws, so a
     * failed initialization is retried on the next write.
     */
    private volatile static boolean needsInit = true;

    static {
        // Load failures are only printed, so the class still initializes; XlogConfig.init loads
        // the libraries again, and ensureInit handles its failure.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Both XlogConfig's enabled and printEnabled flags must be true for anything to be written.
     */
    private static boolean isLoggable() {

        boolean enabled = XlogConfig.getInstance().isEnabled();
        boolean printEnabled = XlogConfig.getInstance().isPrintEnabled();
        if (!enabled) {
            return false;
        }

        if (!printEnabled) {
            return false;
        }
        return true;
    }

    public static void v(final String tag, final String format, final Object... args) {
        writeVerbose(tag, format, args);
    }

    public static void writeVerbose(final String tag, final String format, final Object... args) {
        ensureInit();
        if (!isLoggable()) {
            return;
        }
        try {
            // Verbose messages are formatted and written only when verbose mode or console logging
            // is on. Verbose mode takes precedence and writes through Log.i; otherwise Log.v is
            // used.
            if (XlogConfig.getInstance().isVerbose() || XlogConfig.getInstance().isConsoleLogOpen()) {
                String msg = null;
                // With no args the format is logged as-is. With args, a pattern that doesn't match
                // them throws in String.format and is caught below.
                if (args != null && args.length > 0) {
                    msg = String.format(format, args);
                } else {
                    msg = format;
                }
                if (XlogConfig.getInstance().isVerbose()) {
                    Log.i(tag, msg);
                } else if (XlogConfig.getInstance().isConsoleLogOpen()) {
                    Log.v(tag, msg);
                }
            }
        } catch (Throwable e) {
            // A bad pattern or a native failure is reported to the platform log instead of
            // propagating.
            android.util.Log.i("MLog", e.toString());
        }
    }

    public static void d(final String tag, final String format, final Object... args) {
        writeDebug(tag, format, args);
    }

    public static void writeDebug(final String tag, final String format, final Object... args) {
        ensureInit();
        if (!isLoggable()) {
            return;
        }

        try {
            String msg = null;
            if (args != null && args.length > 0) {
                msg = String.format(format, args);
            } else {
                msg = format;
            }

            // In verbose mode every level goes through Log.i, the same call writeInfo uses.
            if (XlogConfig.getInstance().isVerbose()) {
                Log.i(tag, msg);
            } else  {
                Log.d(tag, msg);
            }
        } catch (Throwable e) {
            android.util.Log.i("MLog", e.toString());
        }
    }

    public static void i(final String tag, final String format, final Object... args) {
        writeInfo(tag, format, args);
    }

    /**
     * Always uses Log.i, so info output is the same whether or not verbose mode is on.
     */
    public static void writeInfo(final String tag, final String format, final Object... args) {
        ensureInit();
        if (!isLoggable()) {
            return;
        }

        try {
            String msg = null;
            if (args != null && args.length > 0) {
                msg = String.format(format, args);
            } else {
                msg = format;
            }

            Log.i(tag, msg);
        } catch (Throwable e) {
            android.util.Log.i("MLog", e.toString());
        }
    }


    /**
     * Synchronized so that concurrent first calls run init once. If XlogConfig is disabled at the
     * first call, init returns without opening the appender but still counts as done, so enabling
     * it later does not open the appender.
     */
    public static synchronized void ensureInit() {
        if (!needsInit) {
            return;
        }
        needsInit = false;
        try {
            XlogConfig.getInstance().init();
            needsInit = false;
        } catch (Throwable e) {
            // For example, a missing context or a failed library load ends up here and is logged
            // as a warning.
            needsInit = true;
            android.util.Log.w("Mlog Exception", e.toString());
        }
    }

    public static void writeError(final String tag, final String format, final Object... args) {
        ensureInit();
        if (!isLoggable()) {
            return;
        }

        try {

            String msg = null;
            if (args != null && args.length > 0) {
                msg = String.format(format, args);
            } else {
                msg = format;
            }
            // In verbose mode errors are written through Log.i like every other level; otherwise
            // Log.e is used.
            if (XlogConfig.getInstance().isVerbose()) {
                Log.i(tag, msg);
            } else  {
                Log.e(tag, msg);
            }
        } catch (Throwable e) {
            android.util.Log.i("MLog", e.toString());
        }
    }

    public static void f(final String tag, final String format, final Object... args) {
        writeFatal(tag, format, args);
    }

    public static void writeFatal(final String tag, final String format, final Object... args) {
        ensureInit();
        if (!isLoggable()) {
            return;
        }
        try {
            String msg = null;
            if (args != null && args.length > 0) {
                msg = String.format(format, args);
            } else {
                msg = format;
            }

            // Log.f is used only outside verbose mode; in verbose mode fatal messages also go
            // through Log.i.
            if (XlogConfig.getInstance().isVerbose()) {
                Log.i(tag, msg);
            } else  {
                Log.f(tag, msg);
            }
        } catch (Throwable e) {
            android.util.Log.i("MLog", e.toString());
        }
    }
}
