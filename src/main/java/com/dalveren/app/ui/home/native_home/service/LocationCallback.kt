package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2

/** Told the device's location with its division names once the nearby location cache has it. */
interface LocationCallback {
    fun onLocationReady(locationInfo: LocationInfo2)
}
