/*
 * Thin wrappers that forward a message to the SdkManager singleton's log method with a fixed
 * numeric level for each wrapper. The stack-trace variants format the Throwable with
 * Log.getStackTraceString. If logging fails, they print the error and do not pass it on to the
 * caller.
 */
package com.dalveren.spspdt.utils;

import android.util.Log;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;

public class LogUtils2 {
    public static void logAssert() {
        // Sends a fixed decrypted message and takes no caller text.
        SdkManager.getInstance().log(7, StringGuard.decrypt("07", "0o0oooooO"));
    }

    public static void logDebug(String str) {
        SdkManager.getInstance().log(3, str);
    }

    public static void logError(String str) {
        SdkManager.getInstance().log(6, str);
    }

    public static void logErrorStackTrace(Throwable th) {
        try {
            // Any failure inside logging is printed to stderr, so a caller's error handler cannot
            // itself throw from here.
            logError(Log.getStackTraceString(th));
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    public static void logVerbose(String str) {
        SdkManager.getInstance().log(2, str);
    }

    public static void logWarn(String str) {
        SdkManager.getInstance().log(5, str);
    }

    public static void logWarnStackTrace(Throwable th) {
        try {
            // Uses the same formatting and failure handling as logErrorStackTrace, but at the
            // level used by logWarn.
            logWarn(Log.getStackTraceString(th));
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
