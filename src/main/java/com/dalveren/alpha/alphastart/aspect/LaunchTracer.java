/*
 * Static entry point over one shared SpanRegistry, so every caller in the process records into the
 * same span map.
 */
package com.dalveren.alpha.alphastart.aspect;

import com.dalveren.alpha.alphastart.AlphaStart;

public class LaunchTracer {
    private static final SpanRegistry registry = new SpanRegistry();

    public static void setAppStartTime(long appStartTime) {
        registry.setAppStartTime(appStartTime);
    }

    public static void finishSpans(String spanName, String caller) {
        registry.finishSpans(spanName, caller);
    }

    public static void startSpans(String spanName, String caller) {
        registry.startSpans(spanName, caller);
    }

    public static void reportTimings() {
        AlphaStart alphaStart = AlphaStart.getInstance();
        alphaStart.reportLaunch(registry, registry.getAppStartTime());
        // Cleared after reporting so the next launch starts with no spans and a zero start time.
        registry.reset();
    }
}
