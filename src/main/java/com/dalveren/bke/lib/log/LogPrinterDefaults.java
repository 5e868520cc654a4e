package com.dalveren.bke.lib.log;

/**
 * The class {@code LogPrinterDefaults} provides empty implementations of the
 * methods of the interface {@link LogPrinter}.
 */
public final class LogPrinterDefaults {

    /**
     * Static no-op bodies for each LogPrinter level. The printer and other arguments are never
     * used, so a call does nothing.
     */
    public static void $default$logI(LogPrinter printer, String tag, String msg, Throwable tr) {}

    public static void $default$logD(LogPrinter printer, String tag, String msg, Throwable tr) {}

    public static void $default$logV(LogPrinter printer, String tag, String msg, Throwable tr) {}

    public static void $default$logW(LogPrinter printer, String tag, String msg, Throwable tr) {}

    public static void $default$logE(LogPrinter printer, String tag, String msg, Throwable tr) {}
    
}
