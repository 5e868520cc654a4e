/*
 * Finds a device location by starting a network source and, unless network-only, a GPS source,
 * then reporting the first fix through LocationCallback. A six-second timeout falls back to cached
 * locations from those sources or from the system LocationManager. setHighAccuracy and
 * setNetworkOnly must be called before startUpdates to take effect. stop releases the sources and
 * the timeout, and later calls create new ones.
 */
package com.ixtefen.location.LocationService;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ixtefen.android.appkit.thread.CancellableTask;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;

public class LocationFetcher {

    public interface LocationCallback {
        void onLocation(Location location);
        void onError(int error);
    }

    /**
     * Runs deliverFallbackLocation 6000 ms after startUpdates, unless a provider callback or stop
     * cancels it first.
     */
    private CancellableTask timeoutTask;

    private FusedLocationProvider gpsSource;
    private FusedLocationProvider networkSource;

    private LocationCallback listener;
    private boolean networkOnly = false;
    private boolean highAccuracy = false;
    /**
     * Holds the return of the most recent start call, checked right after against 4099 or 4097.
     */
    private int lastStatus = 0;
    /**
     * Both flags start true and change only in startUpdates, so before that call both report
     * available.
     */
    private boolean gpsAvailable = true;
    private boolean networkAvailable = true;

    /**
     * Anything older than 30*60*1000 = 1,800,000 ms counts as stale. For example, a 40-minute-old
     * fix is 2,400,000 ms old, so it is stale.
     */
    private boolean isStale(Location location) {
        if (location == null) {
            return true;
        }

        return (BBTimeHelper.currentTimeMillis() - location.getTime()) > 30 * 60 * 1000;
    }

    /**
     * Tries the GPS source, then the network source, then the first non-null fix from any system
     * provider, with no staleness check. If nothing is found, the network flag is tested first, so
     * 4099 wins when both sources are unavailable, then 4097, otherwise 4100.
     */
    private void deliverFallbackLocation() {
        Location bestResult = gpsSource != null? gpsSource.getLastLocation() : null;

        if (bestResult == null && networkSource != null) {
            bestResult = networkSource.getLastLocation();
        }

        if (bestResult == null) {
            LocationManager locationManager = (LocationManager) ToolsConfig.application.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                for (String provider : locationManager.getAllProviders()) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        bestResult = location;
                        break;
                    }
                }
            }
        }

        if (bestResult == null) {
            if (!networkAvailable) {
                listener.onError(4099);
            }
            else if (!gpsAvailable) {
                listener.onError(4097);
            }
            else {
                listener.onError(4100);
            }
        }
        else {
            listener.onLocation(bestResult);
        }
    }

    public boolean isGpsAvailable() {
        return gpsAvailable;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * Creates the sources lazily, and they stay set until stop.
     */
    public Location getLastKnownLocation() {
        if (gpsSource == null) {
            gpsSource = new FusedLocationProvider();
        }

        Location bestResult = gpsSource.getLastLocation();

        if (bestResult == null) {
            if (networkSource == null) {
                networkSource = new FusedLocationProvider();
            }
            bestResult = networkSource.getLastLocation();
        }

        // System fixes older than 30 minutes are skipped. The first fresh one is returned, and if
        // none exists the result is null.
        if (bestResult == null) {
            LocationManager locationManager = (LocationManager) ToolsConfig.application.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                for (String provider : locationManager.getAllProviders()) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null) {
                        if (isStale(location)) {
                            bestResult = null;
                        }
                        else {
                            bestResult = location;
                            break;
                        }
                    }
                }
            }
        }

        return bestResult;
    }

    public void setHighAccuracy(boolean highAccuracy) {
        this.highAccuracy = highAccuracy;
    }

    public void setNetworkOnly(boolean networkOnly) {
        this.networkOnly = networkOnly;
    }

    /**
     * The network source is always started. If GPS start returns 4097, the error is reported and
     * no timeout is scheduled, while the network source keeps running. In network-only mode, a
     * 4099 from network start is reported instead.
     */
    public void startUpdates(LocationCallback listener) {
        this.listener = listener;

        if (networkSource == null) {
            networkSource = new FusedLocationProvider();
        }

        lastStatus = networkSource.start(false, highAccuracy, networkCallback);
        networkAvailable = lastStatus != 4099;

        if (!networkOnly) {
            if (gpsSource == null) {
                gpsSource = new FusedLocationProvider();
            }

            lastStatus = gpsSource.start(true, highAccuracy, gpsCallback);
            gpsAvailable = lastStatus != 4097;

            if (!gpsAvailable) {
                this.listener.onError(4097);
                return;
            }
        }
        else if (!networkAvailable) {
            this.listener.onError(4099);
            return;
        }

        // Made once and reused across calls until stop discards it.
        if (timeoutTask == null) {
            timeoutTask = new CancellableTask() {
                @Override
                protected void execute() {
                    deliverFallbackLocation();
                }
            };
        }

        ThreadExecutors.getInstance().postDelayed(timeoutTask, 6000);
    }

    /**
     * The listener is kept, so callbacks already in flight can still reach it.
     */
    public void stop() {
        if (networkSource != null) {
            networkSource.stop();
            networkSource = null;
        }

        if (gpsSource != null) {
            gpsSource.stop();
            gpsSource = null;
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Prefers the GPS fix over the network fix. Each availability event delivers again, so the
     * listener may receive several onLocation calls.
     */
    private ProviderCallback gpsCallback = new ProviderCallback() {
        @Override
        public void onAvailable() {
            Location bestResult = gpsSource != null ? gpsSource.getLastLocation() : null;

            if (bestResult == null && networkSource != null) {
                bestResult = networkSource.getLastLocation();
            }

            if (bestResult != null) {
                listener.onLocation(bestResult);
                if (timeoutTask != null) timeoutTask.cancel();
            }
        }

        // Only 4098 is forwarded. The timeout stays pending, so a fallback result or error can
        // still follow.
        @Override
        public void onError(int error) {
            if (error == 4098)
                listener.onError(error);
        }
    };

    private ProviderCallback networkCallback = new ProviderCallback() {
        @Override
        public void onAvailable() {
            Location bestResult = gpsSource != null ? gpsSource.getLastLocation() : null;

            if (bestResult == null && networkSource != null) {
                bestResult = networkSource.getLastLocation();
            }

            if (bestResult != null) {
                listener.onLocation(bestResult);
                if (timeoutTask != null) timeoutTask.cancel();
            }
        }

        @Override
        public void onError(int error) {
            // Cancels the timeout before reporting, so no fallback follows this error.
            if (error == 4098) {
                if (timeoutTask != null) timeoutTask.cancel();
                listener.onError(error);
            }
        }
    };
}
