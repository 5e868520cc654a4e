package com.dalveren.sz.chatbot.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw the chat bubble over other apps. Without it the bubble lives inside
 * the current activity.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean check(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
