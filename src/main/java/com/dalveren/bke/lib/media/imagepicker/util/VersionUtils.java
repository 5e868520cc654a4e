/*
 * Reports whether the device runs Android below Q (API 29).
 */
package com.dalveren.bke.lib.media.imagepicker.util;

import android.os.Build;

public class VersionUtils {
    public static boolean isBelowAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
