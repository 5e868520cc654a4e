/*
 * Fetches the device advertising ID through Google Play services and turns every outcome into a
 * plain string. That string is either the ID itself or the name of an AdvertisingIdError value,
 * which AdvertisingIdError.contains can tell apart from a real ID.
 */
package com.dalveren.app.data.utils

import com.ixtefen.android.appkit.logging.Logger2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.dalveren.app.application.ShopeeApplication

object AdvertisingIdHelper {
    @JvmStatic
    fun getAdvertisingId(): String {
        return try {
            // Blocks while talking to Play services, so it should run off the main thread.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ShopeeApplication.get())
            var result = adInfo.id ?: ""

            // limit ad tracking
            if (result.isEmpty() && adInfo.isLimitAdTrackingEnabled) {
                // An empty ID with tracking limited becomes "LAT". An empty ID without the limit
                // is returned unchanged as "".
                result = AdvertisingIdError.LAT.name
            }
            result
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger2.d(e)
            AdvertisingIdError.NoGoogleService.name
        } catch (e: GooglePlayServicesRepairableException) {
            Logger2.d(e)
            AdvertisingIdError.NoGoogleServiceRepairable.name
        } catch (e: Exception) {
            // The catch-all comes last, so the two Play-services cases above are matched first.
            Logger2.d(e)
            AdvertisingIdError.Exception.name
        }
    }
}
