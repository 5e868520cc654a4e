package com.ixtefen.location.LocationService;

import android.location.Location;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map pickers' location source: a listener added gets the next device fix (from
 * {@link LSLocationPool}) or its error, once; a listener removed before the answer gets nothing.
 * With the HMS kit off the fix is asked fresh and accurate of the device's providers, else the
 * pool's kept fix may answer. With the geocoder on, a fix carries its address (extra "address").
 */
public class LocationClient {

    public static final String EXTRA_ADDRESS = "address";

    private static LocationClient instance;

    private final List<LocationCallback> listeners = new CopyOnWriteArrayList<>();
    private boolean hmsEnabled = true;
    private boolean geocoderEnabled = true;

    public static synchronized LocationClient getInstance() {
        if (instance == null) {
            instance = new LocationClient();
        }
        return instance;
    }

    public void setHmsEnabled(boolean enabled) {
        hmsEnabled = enabled;
    }

    public void setGeocoderEnabled(boolean enabled) {
        geocoderEnabled = enabled;
    }

    public void addLocationListener(final LocationCallback listener) {
        listeners.add(listener);
        LSLocationPool pool = LSLocationPool.getInstance();
        pool.setForceUpdate(!hmsEnabled);
        pool.setForceAccurate(!hmsEnabled);
        final boolean withAddress = geocoderEnabled;
        pool.requestLocation(new NiceLocationListener() {
            @Override
            public void onGetNiceLocation(Location location) {
                if (!listeners.remove(listener)) {
                    return;
                }
                if (withAddress) {
                    addAddress(location);
                }
                listener.onGetNiceLocation(location);
            }

            @Override
            public void onError(int err) {
                if (listeners.remove(listener)) {
                    listener.onError(err);
                }
            }
        });
    }

    public void removeLocationListener(LocationCallback listener) {
        listeners.remove(listener);
    }

    private static void addAddress(Location location) {
        LocationInfo place = new LocationInfo();
        place.latitude = (float) location.getLatitude();
        place.longitude = (float) location.getLongitude();
        List<GeocodeResponse.GeocodeResult> results = AddressQuery.lookup(place);
        if (!results.isEmpty()) {
            Bundle extras = location.getExtras() == null ? new Bundle() : location.getExtras();
            extras.putString(EXTRA_ADDRESS, results.get(0).address);
            location.setExtras(extras);
        }
    }
}
