/*
 * Exposes a Play services location Task as a LocationSource by attaching a forwarding listener per
 * request.
 */
package com.dalveren.app.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.dalveren.intercomprotocol.LocationSource;

public final class LocationTaskAdapter implements LocationSource {

    private final Task<Location> task;

    public LocationTaskAdapter(Task<Location> task) {
        this.task = task;
    }

    @Override
    public void requestLocation(LocationSource.LocationCallback callback) {
        // With no task the callback is never invoked; each call adds its own listener, so every
        // caller is notified on success.
        if (task != null) {
            task.addOnSuccessListener(new LocationSuccessListener(callback));
        }
    }
}
