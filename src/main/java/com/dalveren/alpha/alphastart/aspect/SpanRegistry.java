/*
 * Stores spans by key together with the app start time, splitting '#'-joined names so one call can
 * start or finish several spans.
 */
package com.dalveren.alpha.alphastart.aspect;

import java.util.HashMap;

public class SpanRegistry {
    private HashMap<String, LaunchSpan> spans;
    private long appStartTime;

    public SpanRegistry() {
        spans = new HashMap<>();
        appStartTime = 0;
    }

    public void reset() {
        spans.clear();
        appStartTime = 0;
    }

    public long getAppStartTime() {
        return appStartTime;
    }

    public HashMap<String, LaunchSpan> getSpans() {
        return spans;
    }

    public void setAppStartTime(long appStartTime) {
        this.appStartTime = appStartTime;
    }

    // A span name may hold several span keys joined by '#'
    public void finishSpans(String spanName, String caller) {
        for (String name : spanName.split("#")) {
            LaunchSpan span = spans.get(name);
            // Keys that were never started are skipped without error.
            if (span != null) {
                span.finish(caller);
            }
        }
    }

    public void startSpans(String spanName, String caller) {
        for (String name : spanName.split("#")) {
            // An existing key keeps its span, so starting "a#b" then "b#c" leaves b with its first
            // start time and only its first caller.
            if (!spans.containsKey(name)) {
                LaunchSpan span = new LaunchSpan(name, caller);
                spans.put(name, span);
            }
        }
    }
}
