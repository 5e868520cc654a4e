package com.dalveren.sz.mmceffectsdk.effectmanager.utils;

import com.dalveren.sz.log.AppLog;

/**
 * The effect SDK's log: every line goes to the app log as an error, tagged.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String message) {
        AppLog.error("%s: %s", tag, message);
    }
}
