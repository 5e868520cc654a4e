/*
 * Reads the device advertising id through Google Play services and turns every outcome into one
 * string: either the id itself or the name of an AdvertisingIdError. Callers tell the two apart
 * with AdvertisingIdError.contains.
 */
package com.dalveren.addon.application.impl

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

object AdvertisingIdProvider {

    // Returns the advertising id, or the name of an AdvertisingIdError when it can't be read
    @JvmStatic
    fun getAdvertisingId(context: Context): String {
        return try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            var adsIdValue = advertisingIdInfo.id
            adsIdValue = if (adsIdValue != null) adsIdValue else ""
            // A null or empty id with limit-ad-tracking on becomes "LAT". An empty id with
            // tracking allowed is returned as an empty string, which callers then treat as a real
            // id.
            if (adsIdValue.isEmpty() && advertisingIdInfo.isLimitAdTrackingEnabled) {
                adsIdValue = AdvertisingIdError.LAT.name
            }
            adsIdValue
        } catch (e: GooglePlayServicesNotAvailableException) {
            AdvertisingIdError.NoGoogleService.name
        } catch (e: GooglePlayServicesRepairableException) {
            AdvertisingIdError.NoGoogleServiceRepairable.name
        } catch (e: Exception) {
            AdvertisingIdError.Exception.name
        }
    }
}
