/*
 * Thin wrappers over android.util.Log that prefix every tag with "LivenessCheckSDK_".
 * logInfoMessage and logInfo behave the same.
 */
package com.dalveren.shopeepaysdk.livenesscheck.util;

import android.text.TextUtils;
import android.util.Log;

public class LivenessLogger {

    public static void logDebug(String tag, String msg) {
        Log.d(buildTag(tag), msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }

    public static void logInfoMessage(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    /**
     * A null or empty tag yields the bare prefix. For example, "Camera" becomes
     * "LivenessCheckSDK_Camera".
     */
    private static String buildTag(String innerTag) {
        if (TextUtils.isEmpty(innerTag)) {
            return "LivenessCheckSDK_";
        } else {
            return "LivenessCheckSDK_" + innerTag;
        }
    }
}
