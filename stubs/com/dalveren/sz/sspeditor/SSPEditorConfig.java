package com.dalveren.sz.sspeditor;

import android.util.Log;

/**
 * Stand-in for the SSP editor engine's global switches (a native video editor engine, not
 * served). It keeps the switches the app sets and hands the engine's log lines, which here are
 * only this class's own, to the registered callback at or above its level.
 */
public final class SSPEditorConfig {
    private static volatile boolean enableDecoderOptimStrategy;
    private static volatile boolean enableMmcAfx;
    private static volatile SSPEditorLogCallbackListener logListener;
    private static volatile Object logExtra;
    private static volatile int logLevel;

    private SSPEditorConfig() {
    }

    public static void setEnableDecoderOptimStrategy(boolean enable) {
        enableDecoderOptimStrategy = enable;
    }

    public static boolean getEnableDecoderOptimStrategy() {
        return enableDecoderOptimStrategy;
    }

    public static void setEnableMmcAfx(boolean enable) {
        enableMmcAfx = enable;
    }

    public static boolean getEnableMmcAfx() {
        return enableMmcAfx;
    }

    public static void registerLogCallback(int level, SSPEditorLogCallbackListener listener, Object extra) {
        logLevel = level;
        logListener = listener;
        logExtra = extra;
    }

    /** Drops the decoded images the engine keeps for image clips (the thumbnails' cache here). */
    public static void cleanupImageCache() {
        SSPEditorThumbnailGenerator.clearCache();
        log(1, "cleanupImageCache");
    }

    static void log(int level, String message) {
        SSPEditorLogCallbackListener listener = logListener;
        if (listener != null && level >= logLevel) {
            listener.onLog(level, message, logExtra);
        } else {
            Log.d("SSPEditor", message);
        }
    }
}
