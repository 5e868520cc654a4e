package com.dalveren.sdk.modules.app.tracker;

/**
 * The host's tracker as SDK plug-ins call it: each event is handed over as built.
 */
public interface ShopeeTrackerModule {
    void logTrackingEvent(TrackingEvent event);
}
