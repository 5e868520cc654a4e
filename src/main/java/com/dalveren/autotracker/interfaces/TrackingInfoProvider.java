/*
 * Exposes a single method that returns a TrackConfig to its callers.
 */
package com.dalveren.autotracker.interfaces;

public interface TrackingInfoProvider {
  TrackConfig getTrackingInfo();
}
