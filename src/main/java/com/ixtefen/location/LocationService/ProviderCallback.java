package com.ixtefen.location.LocationService;

/**
 * Told by a location source when a fix is available, or with an error code (4098: no permission).
 */
public interface ProviderCallback {
    void onAvailable();

    void onError(int error);
}
