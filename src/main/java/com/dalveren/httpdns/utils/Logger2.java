package com.dalveren.httpdns.utils;

import android.util.Log;

import com.dalveren.httpdns.dns.DnsLogListener;

public class Logger2 {

    public static String TAG = "HttpDNS";
    private static DnsLogListener logger;
    public static boolean debugEnabled;

    /**
     * Logcat output depends on debugEnabled, but a registered listener receives every message
     * regardless. Debug tags carry "]:" while error and info tags carry only "]".
     */
    public static void debug(String str, String msg) {
        if (debugEnabled)
            Log.d("[" + TAG + "]:" + str, msg);
        // The listener is copied to a local first, so a concurrent setLogger(null) cannot cause a
        // null dereference between the check and the call.
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.debug("[" + TAG + "]:" + str, msg);
        }
    }

    public static void setLogger(DnsLogListener listener) {
        logger = listener;
    }

    public static void error(String str, String msg) {
        if (debugEnabled)
            Log.e("[" + TAG + "]" + str, msg);
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.error("[" + TAG + "]" + str, msg);
        }
    }

    public static void info(String str, String msg) {
        if (debugEnabled)
            Log.i("[" + TAG + "]" + str, msg);
        DnsLogListener listener = logger;
        if (listener != null) {
            listener.info("[" + TAG + "]" + str, msg);
        }
    }
}
