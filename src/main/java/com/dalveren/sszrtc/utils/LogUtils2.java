/*
 * Forwards log calls to RtcEngine's event handler with the matching android.util.Log priority,
 * instead of writing to logcat directly. It exposes one pair of methods per level: the
 * two-argument form passes a null throwable to the three-argument form. Each three-argument form
 * first checks RtcEngine.isAudioMuted(), and only then calls handleLog.
 */
package com.dalveren.sszrtc.utils;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sszrtc.RtcEngine;

public final class LogUtils2 {
    public static void debug(@NonNull String tag, @NonNull String message) {
        debug(tag, message, null);
    }

    public static void debug(@NonNull String tag, @NonNull String message,
                             @Nullable Throwable throwable) {
        if (!RtcEngine.isAudioMuted()) {
            return;
        }
        // Assumes RtcEngine.getEventHandler() returns a handler here; a null handler would throw
        // from inside a log call.
        RtcEngine.getEventHandler().handleLog(Log.DEBUG, tag, message,
                                              throwable);
    }

    public static void error(@NonNull String tag, @NonNull String message) {
        error(tag, message, null);
    }

    public static void error(@NonNull String tag, @NonNull String message,
                             @Nullable Throwable throwable) {
        if (!RtcEngine.isAudioMuted()) {
            return;
        }
        RtcEngine.getEventHandler().handleLog(Log.ERROR, tag, message,
                                              throwable);
    }

    /**
     * Formats a throwable's stack trace as a string through android.util.Log.
     */
    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static void info(@NonNull String tag, @NonNull String message) {
        info(tag, message, null);
    }

    public static void info(@NonNull String tag, @NonNull String message,
                            @Nullable Throwable throwable) {
        if (!RtcEngine.isAudioMuted()) {
            return;
        }
        RtcEngine.getEventHandler().handleLog(Log.INFO, tag, message,
                                              throwable);
    }

    public static void verbose(@NonNull String tag, @NonNull String message) {
        verbose(tag, message, null);
    }

    public static void verbose(@NonNull String tag, @NonNull String message,
                               @Nullable Throwable throwable) {
        if (!RtcEngine.isAudioMuted()) {
            return;
        }
        RtcEngine.getEventHandler().handleLog(Log.VERBOSE, tag, message,
                                              throwable);
    }

    public static void warn(@NonNull String tag, @NonNull String message) {
        warn(tag, message, null);
    }

    public static void warn(@NonNull String tag, @NonNull String message,
                            @Nullable Throwable throwable) {
        if (!RtcEngine.isAudioMuted()) {
            return;
        }
        RtcEngine.getEventHandler().handleLog(Log.WARN, tag, message,
                                              throwable);
    }
}
