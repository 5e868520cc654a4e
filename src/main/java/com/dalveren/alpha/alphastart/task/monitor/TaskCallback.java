package com.dalveren.alpha.alphastart.task.monitor;

import com.google.gson.JsonObject;

/**
 * Receives the launch report: span and task timings as one JSON object.
 */
public interface TaskCallback {
    void report(JsonObject timings);
}
