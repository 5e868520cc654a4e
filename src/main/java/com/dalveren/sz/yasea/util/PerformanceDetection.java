package com.dalveren.sz.yasea.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the device for the camera source: 0 for a low-end device, 1 for a middle one, 2 for a
 * high-end one, by its memory and processor count. A positive level lets the camera preview at
 * 1280x720 (SSZCameraManager).
 */
public final class PerformanceDetection {

    private static final long GB = 1024L * 1024L * 1024L;

    private PerformanceDetection() {
    }

    public static int judgeDeviceLevel(Context context) {
        long totalMemory = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            totalMemory = info.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        if (totalMemory >= 6 * GB && cores >= 8) {
            return 2;
        }
        if (totalMemory >= 3 * GB && cores >= 4) {
            return 1;
        }
        return 0;
    }
}
