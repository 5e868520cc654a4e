/*
 * Checks through Google Play services whether device location settings meet a high-accuracy
 * request before LocationProvider fetches. The outcome picks the next LocationProvider call: a
 * fetch on success, a resolution dialog whose result returns in LocationProvider.onActivityResult,
 * or requestLocationServices when no dialog can be shown. All outcomes arrive through Task
 * listeners after checkLocationSettings has returned.
 */
package com.dalveren.addon.location.impl

import android.app.Activity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

class LocationSettingsChecker(private val provider: LocationProvider) {
    fun checkLocationSettings(activity: Activity) {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        // Without Play services the fetch runs with retries allowed, so some lookup errors can
        // still prompt for location services.
        if (result != ConnectionResult.SUCCESS) {
            provider.getCurrentLocation(activity)
            return
        }
        val builder = LocationSettingsRequest.Builder()
        val locationRequest = LocationRequest()
        // High accuracy is requested regardless of provider.highAccuracy.
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        builder.addLocationRequest(locationRequest)

        val task = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build())
        task.addOnSuccessListener(object : OnSuccessListener<LocationSettingsResponse> {
            override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
                provider.getCurrentLocation(activity, noRetry = true)
            }
        })
        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    provider.servicesListener.openSettings(activity)
                    // Show the dialog by calling startResolutionForResult(), and check the
                    // result in onActivityResult().
                    exception.startResolutionForResult(activity,
                        LocationProvider.RESLOVABLE_ERROR)
                } catch (sendEx: Exception) {
                    provider.requestLocationServices(activity)
                    return@addOnFailureListener
                }
                // Reached only when the dialog started; a failure to start it returns early above
                // without marking the prompt.
                provider.servicesListener.setPrompted(provider.highAccuracy)
            } else {
                provider.requestLocationServices(activity)
            }
        }
    }
}
