package com.dalveren.alpha.alphastart.aspect;

/**
 * Records a point of the startup: each named span ends now, and one never opened is opened and
 * ended at once, so the report gives the time from the app start to this point.
 */
public class StartupTimeAspect {

    public static void record(String spanName, String caller) {
        LaunchTracer.startSpans(spanName, caller);
        LaunchTracer.finishSpans(spanName, caller);
    }
}
