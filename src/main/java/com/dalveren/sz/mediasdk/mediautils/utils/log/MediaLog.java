/*
 * Static logging front for the media SDK. d, v and the w overloads that take a Throwable write to
 * android.util.Log. The other methods go to AppLog, and most of them first prefix the text with
 * the tag. The mapping does not follow the method names: v writes Log.i, i writes AppLog.verbose,
 * and w(String, String) writes AppLog.info. debug, info and error just forward to d, i and e.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.log;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.log.AppLog;

public class MediaLog {

    private static String createMessage(String tag, String msg) {
        // Example: tag "Album" and msg "x" give "|Album|x".
        return "|" + tag + "|" + msg;
    }

    public static void d(String TAG, String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        AppLog.error(msg);
    }

    public static void error(Throwable throwable, String message, boolean flush, boolean upload,
                             Object... data) {
        AppLog.reportError(throwable, message, flush, upload, data);
    }

    public static void i(String TAG, String msg) {
        AppLog.verbose(createMessage(TAG, msg));
    }

    public static void init(Context app) {
        AppLog.init(app);
    }

    public static void v(String TAG, String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        AppLog.info(createMessage(TAG, msg));
    }

    public static void e(String TAG, String msg) {
        AppLog.error(createMessage(TAG, msg));
    }

    public static void w(String TAG, Throwable tr) {
        Log.w(TAG, tr);
    }

    public static void e(String TAG, String msg, Throwable tr) {
        AppLog.error(tr, createMessage(TAG, msg));
    }

    public static void w(String TAG, String msg, Throwable tr) {
        Log.w(TAG, msg, tr);
    }

    public static void e(Throwable tr, String msg) {
        AppLog.error(tr, msg);
    }

    public static void debug(String TAG, String msg) {
        d(TAG, msg);
    }

    public static void info(String TAG, String msg) {
        i(TAG, msg);
    }

    public static void error(String TAG, String msg) {
        e(TAG, msg);
    }
}
