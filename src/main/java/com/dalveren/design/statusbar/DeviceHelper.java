package com.dalveren.design.statusbar;

import android.content.res.Resources;

/**
 * Tells which devices draw the taller status bar of large screens.
 */
final class DeviceHelper {
    private static final int LARGE_SCREEN_MIN_WIDTH_DP = 600;

    private DeviceHelper() {
    }

    /** True on large screens (smallest width 600dp or more), whose status bar uses the large height. */
    static boolean isLargeStatusBarDevice() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= LARGE_SCREEN_MIN_WIDTH_DP;
    }
}
