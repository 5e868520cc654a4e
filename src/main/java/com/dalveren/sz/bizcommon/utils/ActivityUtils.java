package com.dalveren.sz.bizcommon.utils;

import android.app.Activity;
import android.os.Build;

/** Helpers for business screens. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Lets the screen below show through this one (a half-screen page over the page that opened
     * it). Before Android 11 the screen's translucent theme in the manifest does this.
     */
    public static void makeTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
