package com.dalveren.app.domain.interactor

import android.util.Log
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.geofences.getGeofencePendingIntent
import com.dalveren.app.network.http.api.GeofenceApi
import com.dalveren.app.network.http.data.GetPOIResponse
import com.dalveren.app.network.http.data.PointOfInterest
import com.dalveren.app.tracking.splogger.helper.LoggerHelper
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import retrofit2.Response

/**
 * Fetches points of interest from the server and registers an enter-only, never-expiring geofence
 * for each one.
 */
class GetGeofencesInteractor(
    private val app: ShopeeApplication,
    dataEventBus: NetworkEventBus,
    private val geofenceAPI: GeofenceApi,
    private val featureToggleManager: FeatureToggleManager,
) : BaseInteractor(dataEventBus) {

    private fun createGeofencingRequest(pointsOfInterest: List<PointOfInterest>): GeofencingRequest {
        val geofencingRequest = GeofencingRequest.Builder()

        val geofenceList = mutableListOf<Geofence>()
        for (pointOfInterest in pointsOfInterest) {
            val geofence = Geofence.Builder()
                .setRequestId("${pointOfInterest.businessId}$$$${pointOfInterest.geofenceId}")
                .setCircularRegion(
                    pointOfInterest.latitude,
                    pointOfInterest.longitude,
                    pointOfInterest.radiusInMeters
                )
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build()
            geofenceList.add(geofence)
        }
        geofencingRequest.also {
            // With an initial ENTER trigger, a device already inside a region gets an enter
            // transition as soon as the region is added.
            it.setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER)
            it.addGeofences(geofenceList)
        }
        // An empty list makes build() throw, and the catch in execute logs that.
        return geofencingRequest.build()
    }

    override fun onExecute() {
        // While this toggle is off, nothing is fetched or registered.
        if (!featureToggleManager.isEnabled("d39298252f03f70c94cfd87473b8750a065d65ea30b8982e1def2e96c1435ef1")) return

        try {
            val url = AppUrls.SITE_URL + "api/geo-fencing/poi/list"
            val response: Response<GetPOIResponse> = geofenceAPI.getPoi(url).execute()
            // Non-2xx responses are dropped without any event or log.
            if (!response.isSuccessful) {
                return
            }
            // A null body or null list registers nothing.
            response.body()?.pointsOfInterest?.let { pointsOfInterest ->
                val geofencingClient = LocationServices.getGeofencingClient(app) ?: return
                geofencingClient.addGeofences(
                    createGeofencingRequest(pointsOfInterest),
                    getGeofencePendingIntent(app)
                )?.let { task ->
                    task.addOnSuccessListener(GeofenceSuccessListener)
                    // The outcome arrives later on the task and is only logged.
                    task.addOnFailureListener(GeofenceFailureListener)
                }
            }
        } catch (e: Exception) {
            // Errors go to the remote logger when this toggle is on, and otherwise only to logcat.
            if (featureToggleManager.isEnabled("e4ce113e15522ed6ee57f5f93dee8b2d65d56781c052f3e83796e7b279159d77")) {
                LoggerHelper.logWithTag("geofence_log_tag", e.toString())
            } else {
                Log.d("geofence_log_tag", e.toString())
            }
        }
    }
    override fun getName(): String {
        return "GetGeofencesInteractor"
    }
}
