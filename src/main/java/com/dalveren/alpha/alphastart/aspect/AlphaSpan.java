package com.dalveren.alpha.alphastart.aspect;

/**
 * Spans opened and closed by name: the same spans as {@link LaunchTracer}, one key each.
 */
public class AlphaSpan {

    public static void start(String spanName, String caller) {
        LaunchTracer.startSpans(spanName, caller);
    }

    public static void end(String spanName, String caller) {
        LaunchTracer.finishSpans(spanName, caller);
    }
}
