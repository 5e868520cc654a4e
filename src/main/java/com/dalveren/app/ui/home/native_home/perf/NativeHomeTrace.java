/*
 * Wraps one performance trace, named native_home_page_render and built once when the class loads,
 * in guarded start and stop calls. The trace runs at most once: startTrace logs an error if it was
 * already started or stopped, and stopTrace logs an error unless it is running.
 */
package com.dalveren.app.ui.home.native_home.perf;

import android.os.SystemClock;
import android.util.Log;

import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.hamster.sg.ApmSG;

public final class NativeHomeTrace {
    private static final PerformanceTrace trace;

    static {
        PerformanceTrace.Builder builder = PerformanceTrace.factory.newBuilder("native_home_page_render");
        builder.withTag("NativeHome");
        builder.withFirebase();
        trace = builder.build();
    }

    public static final void startTrace() {
        if (trace.isStarted()) {
            Log.e("NativeHomeLaunchTrace", "launch trace native_home_page_render has started so can't start again");
        } else if (trace.isStopped()) {
            Log.e("NativeHomeLaunchTrace", "launch trace native_home_page_render has stopped so can't start again");
        } else {
            // When ApmSG reports a positive value, the metric records uptime minus that value,
            // clamped at 0. For example, uptime 5000 ms and 1200 gives 3800, while 6000 would give
            // 0. The metric is added before start.
            long launchTime = ApmSG.getLaunchDuration();
            if (launchTime > 0) {
                trace.putMetric("native_home_appl_oncreate_diff", Math.max(0L, SystemClock.uptimeMillis() - launchTime));
            }
            trace.start();
            Log.d("NativeHomeLaunchTrace", "native_home_page_render started");
        }
    }

    public static final void stopTrace() {
        if (!trace.isStarted()) {
            Log.e("NativeHomeLaunchTrace", "launch trace native_home_page_render not started so can't stopped");
        } else if (trace.isStopped()) {
            Log.e("NativeHomeLaunchTrace", "launch trace native_home_page_render has stopped so can't stop again");
        } else {
            trace.stop();
            Log.d("NativeHomeLaunchTrace", "native_home_page_render stopped");
        }
    }
}
