package com.dalveren.app.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dalveren.intercomprotocol.LocationSource

class GmsFusedLocationProviderClient(
    context: Context
) {

    private val fusedClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    fun getLastLocation(): LocationSource {
        // Wraps the Play Services last-location task in the shared LocationSource type, so callers
        // handle GMS and HMS alike.
        return LocationTaskAdapter(fusedClient.lastLocation)
    }
}
