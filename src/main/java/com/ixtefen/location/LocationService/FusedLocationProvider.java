package com.ixtefen.location.LocationService;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixtefen.android.appkit.tools.ToolsConfig;

/**
 * Location source over the system LocationManager: the GPS provider, or the network provider.
 * start() answers 0 when updates started, 4097 when GPS is off, 4099 when the network provider
 * is off, and 4098 when the location permission is missing.
 */
public class FusedLocationProvider extends LocationProvider implements LocationListener {

    private final LocationManager locationManager =
            (LocationManager) ToolsConfig.application.getSystemService(Context.LOCATION_SERVICE);
    private ProviderCallback listener;
    private boolean gps;
    private boolean highAccuracy;
    private Location lastLocation;

    private String providerName() {
        return gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    public int start(boolean gps, boolean highAccuracy, ProviderCallback callback) {
        this.gps = gps;
        setHighAccuracy(highAccuracy);
        setListener(callback);
        if (!isAvailable()) {
            return gps ? 4097 : 4099;
        }
        try {
            setListening(true);
        } catch (SecurityException e) {
            return 4098;
        }
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return locationManager != null && locationManager.isProviderEnabled(providerName());
    }

    @Override
    public void stop() {
        setListening(false);
        listener = null;
    }

    @Override
    public void setHighAccuracy(boolean highAccuracy) {
        this.highAccuracy = highAccuracy;
    }

    @Override
    public void setListener(ProviderCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setListening(boolean start) {
        if (locationManager == null) {
            return;
        }
        if (start) {
            // High accuracy asks for a fix every second, otherwise every ten seconds.
            locationManager.requestLocationUpdates(providerName(), highAccuracy ? 1000 : 10000, 0, this, Looper.getMainLooper());
        } else {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    protected Location getLastLocation() {
        if (lastLocation == null && locationManager != null) {
            try {
                lastLocation = locationManager.getLastKnownLocation(providerName());
            } catch (SecurityException e) {
                return null;
            }
        }
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        if (listener != null) {
            listener.onAvailable();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (listener != null) {
            listener.onError(gps ? 4097 : 4099);
        }
    }
}
