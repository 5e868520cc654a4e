package com.dalveren.sz.mediasdk.sticker.framwork.common.utils;

public final class LogConfig {

    /**
     * Debug-only feedback of the sticker kit (toasts) follows the media SDK's build type.
     */
    public static final boolean DEBUG = com.dalveren.sz.mediasdk.medianative.BuildConfig.DEBUG;

    private LogConfig() {
    }
}
