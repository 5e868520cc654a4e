/*
 * Adapts a Play services success listener to LocationSource's callback, passing the location
 * through unchanged.
 */
package com.dalveren.app.location;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dalveren.intercomprotocol.LocationSource;

final class LocationSuccessListener<TResult> implements OnSuccessListener<Location> {

    final LocationSource.LocationCallback callback;

    @Override
    public final void onSuccess(Location result) {
        // With a null callback the result is dropped rather than causing a throw.
        if (callback != null) {
            callback.onLocation(result);
        }
    }

    LocationSuccessListener(LocationSource.LocationCallback callback) {
        this.callback = callback;
    }
}
