package com.ixtefen.location.LocationService;

import android.location.Location;

/**
 * Answer to LSLocationPool.requestLocation: a fix, or one of LocationFetcher's error codes.
 */
public interface NiceLocationListener {
    void onGetNiceLocation(Location location);

    void onError(int err);
}
