package com.dalveren.hamster.sg.monitor.memory;

import android.os.Debug;

/**
 * This object monitors the app's memory usage. i.e., uses Android API to process the memory usage
 * numbers, extract meaningful readings, and present them in a structured form.
 */
public final class MemoryMonitor2 {
    public static final MemoryMonitor2 INSTANCE = new MemoryMonitor2();

    /**
     * Number of bytes in one reported unit (KB) for the Dalvik heap values.
     */
    private static int bytesPerUnit = 1024;

    private MemoryMonitor2() {
    }

    /**
     * Takes the snapshot of the current state of the memory consumption by the application.
     *
     * @return A memory snapshot.
     */
    public final MemorySnapshot takeSnapshot() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        long loadedTotalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        // Used heap is allocated minus free. Free is measured against maxMemory, so it includes
        // heap not yet allocated. With max 512 MB, total 100 MB and free 20 MB, used is 80 MB and
        // free is 432 MB, truncated to KB.
        long dalvikUsed = loadedTotalMemory - freeMemory;
        long dalvikFree = Runtime.getRuntime().maxMemory() - dalvikUsed;
        return new MemorySnapshot(
                memoryInfo.getTotalPss(),
                memoryInfo.nativePss,
                memoryInfo.dalvikPss,
                dalvikUsed / bytesPerUnit,
                dalvikFree / bytesPerUnit);
    }
}
