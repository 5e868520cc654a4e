package com.dalveren.sz.yasea;

import android.os.Process;
import android.os.SystemClock;

/**
 * The app's CPU usage for the push status: the process's CPU time since the last call over the
 * wall time since then, across all cores, in percent.
 */
final class SSZStatus {

    private static long sLastCpuMs = -1;
    private static long sLastWallMs;

    private SSZStatus() {
    }

    static synchronized int getCpuUsage() {
        long cpuMs = Process.getElapsedCpuTime();
        long wallMs = SystemClock.elapsedRealtime();
        int usage = 0;
        if (sLastCpuMs >= 0 && wallMs > sLastWallMs) {
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            usage = (int) ((cpuMs - sLastCpuMs) * 100 / ((wallMs - sLastWallMs) * cores));
        }
        sLastCpuMs = cpuMs;
        sLastWallMs = wallMs;
        return Math.max(0, Math.min(100, usage));
    }
}
