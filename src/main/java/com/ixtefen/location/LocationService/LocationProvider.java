/*
 * Abstract contract for a location source: availability, listening on and off, accuracy mode, a
 * callback, and the last fix.
 */
package com.ixtefen.location.LocationService;

import android.location.Location;

public abstract class LocationProvider {

    public abstract boolean isAvailable();
    public abstract void stop();
    public abstract void setHighAccuracy(boolean highAccuracy);
    public abstract void setListener(ProviderCallback listener);
    public abstract void setListening(boolean start);
    protected abstract Location getLastLocation();
}
