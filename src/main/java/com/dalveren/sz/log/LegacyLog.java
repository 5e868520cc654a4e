/*
 * Deprecated static shim whose methods forward unchanged to the matching AppLog methods, so old
 * call sites share its setup and routing.
 */
package com.dalveren.sz.log;

@Deprecated
public class LegacyLog {
    public static void debug(Object obj) {
        AppLog.debug(obj);
    }

    public static void debug(String format, Object... args) {
        AppLog.debug(format, args);
    }

    public static void error(String format, Object... args) {
        AppLog.error(format, args);
    }

    public static void error(Throwable throwable, String format, Object... args) {
        AppLog.error(throwable, format, args);
    }
}
