/*
 * Picks a location source by platform: Play Services when it is available, otherwise HMS,
 * otherwise null. Each client is created lazily, so it is only built if its branch is taken.
 */
package com.dalveren.app.location

import android.content.Context
import com.dalveren.app.helper.PlayServicesUtil
import com.dalveren.app.util.HmsUtils
import com.dalveren.intercomprotocol.LocationSource

class ShopeeFusedLocationClient(context: Context) {

    private val hmsClient by lazy {
        HmsFusedLocationProviderClient(context)
    }

    private val gmsClient by lazy {
        GmsFusedLocationProviderClient(context)
    }

    fun getLocation(): LocationSource? {
        return when {
            PlayServicesUtil.isPlayServicesAvailable() -> {
                gmsClient.getLastLocation()
            }
            HmsUtils.isHmsAvailable() -> {
                hmsClient.getHmsLocation()
            }
            else -> null
        }
    }
}
