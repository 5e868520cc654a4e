package com.ixtefen.location.LocationService;

/**
 * A listener of {@link LocationClient}: a fix, or one of LocationFetcher's error codes (the map
 * pickers' name for a {@link NiceLocationListener}).
 */
public interface LocationCallback extends NiceLocationListener {
}
