package com.dalveren.leego.vlayout.extend;

import android.os.SystemClock;
import android.util.Log;

/** Times the creation and binding of cell views; the engine calls it around each. */
public class PerformanceMonitor {
    private long start;

    public void recordStart(String phase, String type) {
        start = SystemClock.uptimeMillis();
    }

    public void recordEnd(String phase, String type) {
        if (Log.isLoggable("TangramPerf", Log.DEBUG)) {
            Log.d("TangramPerf", phase + " " + type + " " + (SystemClock.uptimeMillis() - start) + "ms");
        }
    }
}
