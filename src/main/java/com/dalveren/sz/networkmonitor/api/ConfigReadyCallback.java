package com.dalveren.sz.networkmonitor.api;

/**
 * Told once the stored network monitor config has been read, so the first check can be scheduled.
 */
public interface ConfigReadyCallback {
    void onConfigReady();
}
