package com.dalveren.sz.mediasdk.mediautils.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A rough score of the device for choosing media features (above 350 counts as high end): the
 * processing power of the cores (count times top clock in GHz, times 40) plus 30 per GB of RAM.
 * E.g. 8 cores at 2.4 GHz with 6 GB give 948; 4 cores at 1.4 GHz with 2 GB give 284.
 */
public class SSZPerformanceDetector {

    private static int sScore = -1;

    public static synchronized int getMobileScore(Context context) {
        if (sScore < 0) {
            int cores = Runtime.getRuntime().availableProcessors();
            double cpu = cores * getMaxFrequencyGHz(cores) * 40;
            double ramGb = 0;
            ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                ramGb = info.totalMem / (1024.0 * 1024 * 1024);
            }
            sScore = (int) Math.round(cpu + ramGb * 30);
        }
        return sScore;
    }

    /**
     * The highest cpuinfo_max_freq of the cores; 1.0 GHz when the system does not tell.
     */
    private static double getMaxFrequencyGHz(int cores) {
        long maxKHz = 0;
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try {
                maxKHz = Math.max(maxKHz, Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim()));
            } catch (IOException | NumberFormatException | SecurityException ignored) {
                // unreadable on this core
            }
        }
        return maxKHz > 0 ? maxKHz / 1_000_000.0 : 1.0;
    }
}
