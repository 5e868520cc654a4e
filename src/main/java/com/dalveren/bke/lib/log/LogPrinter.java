/*
 * Output target for AppLogger, with one method per level; AppLogger always passes null for the
 * throwable.
 */
package com.dalveren.bke.lib.log;

public interface LogPrinter {

    void logI(String tag, String message, Throwable tr);

    void logD(String tag, String message, Throwable tr);

    void logV(String tag, String message, Throwable tr);

    void logW(String tag, String message, Throwable tr);

    void logE(String tag, String message, Throwable tr);
    
}
