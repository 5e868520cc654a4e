package com.dalveren.shopeexlog.config;

/**
 * Static facade over XlogWriter. Every call goes through XlogWriter.ensureInit, so the first log
 * call sets up the native logger.
 */
public class ShopeeLog {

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
     * w and e call writeInfo and writeError directly rather than short aliases.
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
}
