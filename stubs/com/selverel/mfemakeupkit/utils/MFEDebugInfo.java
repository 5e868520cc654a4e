/*
 * Stand-in for the SelveRel makeup kit's debug info (the kit is not served): named values a stage
 * collects while it works, the simple ones always shown, the detailed ones on request.
 */
package com.selverel.mfemakeupkit.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MFEDebugInfo {
    private final String tag;
    private final Map<String, Object> simple = new LinkedHashMap<>();
    private final Map<String, Object> detailed = new LinkedHashMap<>();

    public MFEDebugInfo(String tag) {
        this.tag = tag;
    }

    public synchronized void addSimpleDebugInfo(String key, Object value) {
        simple.put(key, value);
    }

    public synchronized void addDetailedDebugInfo(String key, Object value) {
        detailed.put(key, value);
    }

    public synchronized Map<String, Object> getSimpleDebugInfo() {
        return new LinkedHashMap<>(simple);
    }

    public synchronized Map<String, Object> getDetailedDebugInfo() {
        return new LinkedHashMap<>(detailed);
    }

    @Override
    public synchronized String toString() {
        return tag + " " + simple + (detailed.isEmpty() ? "" : " " + detailed);
    }
}
