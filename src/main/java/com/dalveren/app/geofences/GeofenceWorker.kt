/*
 * Runs in the background for one entered geofence. It reads the business, geofence and user ids
 * from its input data, posts them to the site's geofence enter endpoint, and logs the response.
 */
package com.dalveren.app.geofences

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.GeofenceEnterRequest
import com.dalveren.app.util.AppUrls

class GeofenceWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {

        val component = ShopeeApplication.get().component

        val geofenceAPI = component.geofenceAPI()

        // These keys match the ones ShopeeGeofenceReceiver puts into the input data, and a missing
        // key reads as 0.
        val businessId: Int = inputData.getInt("business-id-key", 0)
        val geofenceId: Int = inputData.getInt("geofence-id-key", 0)
        val userId: Int = inputData.getInt("user-id-key", 0)

        // The path is appended directly to AppUrls.siteUrl, so siteUrl needs a trailing slash to
        // form a valid URL.
        var geofenceEnterResponse: Any? = geofenceAPI.postGeofenceEnter(AppUrls.siteUrl +
                "api/geo-fencing/poi/enter", GeofenceEnterRequest(userId, businessId, geofenceId))

        if (geofenceEnterResponse == null){
            geofenceEnterResponse = Result.failure()
        }

        android.util.Log.d("geofence_log_tag", geofenceEnterResponse.toString())

        return Result.success()
    }
}
