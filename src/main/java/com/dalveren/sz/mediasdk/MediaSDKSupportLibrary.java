package com.dalveren.sz.mediasdk;

import android.content.Context;

/**
 * Holds the media SDK's application object, built once from the host's context when the SDK's
 * bridge provider starts it; the SDK's classes reach the application context through get().
 */
public final class MediaSDKSupportLibrary {

    private static volatile MediaSDKSupportApplication sApplication;

    private MediaSDKSupportLibrary() {
    }

    public static synchronized MediaSDKSupportApplication init(Context context) {
        if (sApplication == null) {
            sApplication = new MediaSDKSupportApplication(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sApplication;
    }

    public static MediaSDKSupportApplication get() {
        return sApplication;
    }
}
