package com.dalveren.intercomprotocol

import android.location.Location

/**
 * A pending last-known-location request, from Play Services or from the HMS module (reached by
 * name): the callback gets the location once it is known (null when there is none).
 */
interface LocationSource {
    fun requestLocation(callback: LocationCallback)

    fun interface LocationCallback {
        fun onLocation(location: Location?)
    }
}
