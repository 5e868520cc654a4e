package com.dalveren.sz.mediasdk.mediautils.base;

import android.content.Context;

/**
 * Holds the application context for the media utilities that are reached without one
 * (e.g. SSZMediaCacheManager.getInstance()). The media SDK's application sets it on start.
 */
public class MediaUtilsSupportLibrary {

    private static volatile Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
