package com.ixtefen.location.LocationService;

public class LocationProviderFactory {
    /**
     * Always returns a FusedLocationProvider, exposed only as LocationProvider.
     */
    public static LocationProvider create() {
        return new FusedLocationProvider();
    }
}
