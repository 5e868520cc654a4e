/*
 * Default printer, used by AppLogger unless setPrinter replaces it; it forwards each level to the
 * matching android.util.Log call and passes the throwable so Log can append its trace.
 */
package com.dalveren.bke.lib.log;

import android.util.Log;

/**
 * Log Printer that uses Android Logcat.
 */
public class LogcatPrinter implements LogPrinter {

    @Override
    public void logI(String tag, String message, Throwable tr) {
        Log.i(tag, message, tr);
    }

    @Override
    public void logD(String tag, String message, Throwable tr) {
        Log.d(tag, message, tr);
    }

    @Override
    public void logV(String tag, String message, Throwable tr) {
        Log.v(tag, message, tr);
    }

    @Override
    public void logW(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    @Override
    public void logE(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
