package com.ixtefen.location.LocationService;

public class LocationProviderFactory {
    /**
     * Always returns a LocationManagerProvider, exposed only as LocationProvider.
     */
    public static LocationProvider create() {
        return new LocationManagerProvider();
    }
}
