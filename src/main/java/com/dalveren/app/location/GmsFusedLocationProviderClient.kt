package com.dalveren.app.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dalveren.intercomprotocol.LocationTask

class GmsFusedLocationProviderClient(
    context: Context
) {

    private val fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun getLastLocation(): LocationTask {
        // Wraps the Play Services last-location task in the shared LocationTask type, so callers
        // handle GMS and HMS alike.
        return LocationTaskAdapter(fusedClient.lastLocation)
    }
}
