/*
 * Exposes a PageTrackingInfo object through its single getTracker method.
 */
package com.dalveren.hamster.sg.monitor.fps;

public interface PageTracking {
    PageTrackingInfo getTracker();
}
