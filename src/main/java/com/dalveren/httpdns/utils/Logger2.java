/*
 * Sends log lines to the Android log only when debugEnabled is set, and also to any registered
 * DnsLogListener, which gets every message whatever the flag says.
 */
package com.dalveren.httpdns.utils;

import android.util.Log;

import com.dalveren.httpdns.dns.DnsLogListener;

public class Logger2 {

    public static String TAG = "HttpDNS";
    private static DnsLogListener logger;
    public static boolean debugEnabled;

    public static void debug(String tag, String msg) {
        // Debug tags take the form [HttpDNS]:tag with a colon, while error and info use
        // [HttpDNS]tag without one.
        if (debugEnabled)
            Log.d("[" + TAG + "]:" + tag, msg);
        // The listener is copied to a local first, so a concurrent setLogger(null) cannot clear it
        // between the check and the call.
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.debug("[" + TAG + "]:" + tag, msg);
        }
    }

    public static void setLogger(DnsLogListener listener) {
        logger = listener;
    }

    public static void error(String tag, String msg) {
        if (debugEnabled)
            Log.e("[" + TAG + "]" + tag, msg);
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.error("[" + TAG + "]" + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled)
            Log.i("[" + TAG + "]" + tag, msg);
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.info("[" + TAG + "]" + tag, msg);
        }
    }
}
