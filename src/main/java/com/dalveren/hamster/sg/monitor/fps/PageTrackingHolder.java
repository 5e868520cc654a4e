/*
 * Supplies a PageTracking, from which a PageTrackingInfo can be obtained.
 */
package com.dalveren.hamster.sg.monitor.fps;

public interface PageTrackingHolder {
    PageTracking getPageTracking();
}
