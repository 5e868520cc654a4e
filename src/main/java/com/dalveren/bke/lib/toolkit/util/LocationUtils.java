package com.dalveren.bke.lib.toolkit.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * The device's location through LocationManager: the freshest last-known fix of the enabled
 * providers, else one new fix. Without the location permission or any enabled provider the
 * callback hears onFail.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    public interface LocationCallback {
        void onSuccess(Location location);

        void onFail(String error);
    }

    public static void getLocation(Context context, final LocationCallback callback) {
        if (!DeviceUtils2.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !DeviceUtils2.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            callback.onFail("no location permission");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            callback.onFail("no location service");
            return;
        }
        try {
            List<String> providers = manager.getProviders(true);
            Location best = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                callback.onSuccess(best);
                return;
            }
            if (providers.isEmpty()) {
                callback.onFail("no location provider enabled");
                return;
            }
            manager.requestSingleUpdate(providers.get(0), new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onSuccess(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    callback.onFail("provider disabled: " + provider);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.onFail(e.getMessage());
        }
    }
}
