package com.ixtefen.location.LocationService;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ixtefen.android.appkit.tools.ToolsConfig;

/**
 * Shared entry to the device location: keeps the last fix it delivered and runs one
 * LocationFetcher per request.
 */
public class LSLocationPool {

    private static LSLocationPool instance;

    private boolean forceUpdate;
    private boolean forceAccurate;
    private Location lastLocation;

    public static synchronized LSLocationPool getInstance() {
        if (instance == null) {
            instance = new LSLocationPool();
        }
        return instance;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setForceAccurate(boolean forceAccurate) {
        this.forceAccurate = forceAccurate;
    }

    /**
     * The last fix this pool delivered, or null.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The last fix, else the newest fix the system knows that is not stale.
     */
    public Location getLocation() {
        if (lastLocation == null) {
            lastLocation = new LocationFetcher().getLastKnownLocation();
        }
        return lastLocation;
    }

    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) ToolsConfig.application.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Answers with the kept fix unless an update is forced; otherwise fetches a new one.
     */
    public void requestLocation(final NiceLocationListener listener) {
        if (!forceUpdate && lastLocation != null) {
            listener.onGetNiceLocation(lastLocation);
            return;
        }
        final LocationFetcher fetcher = new LocationFetcher();
        fetcher.setHighAccuracy(forceAccurate);
        fetcher.startUpdates(new LocationFetcher.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                fetcher.stop();
                lastLocation = location;
                listener.onGetNiceLocation(location);
            }

            @Override
            public void onError(int error) {
                fetcher.stop();
                listener.onError(error);
            }
        });
    }
}
