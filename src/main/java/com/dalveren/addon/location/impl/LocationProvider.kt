/*
 * Runs a one-shot location lookup. requestLocation asks the permission service for foreground
 * location, and handlePermissionResult then decides whether to fetch at once or check device
 * location settings first. getCurrentLocation queries LSLocationPool and reports coordinates or an
 * error to the stored LocationCallback. Every finishing path clears that callback, and
 * getCurrentLocation does nothing while it is null, so late results are dropped. Settings screens
 * and resolution dialogs return through onActivityResult, which routes on the two companion
 * request codes.
 */
package com.dalveren.addon.location.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.ixtefen.location.LocationService.LSLocationPool
import com.ixtefen.location.LocationService.NiceLocationListener
import com.dalveren.addon.location.LocationApi
import com.dalveren.addon.location.impl.proto.LocationProvider as LocationServicesListener
import com.dalveren.addon.location.impl.proto.LocationProviderCallback as PromptCallback
import com.dalveren.addon.location.proto.LocationCallback
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.addon.permissions.proto.PermissionRequest2
import com.dalveren.addon.permissions.proto.PopupTapAction

class LocationProvider(val servicesListener: LocationServicesListener) : LocationApi {
    /**
     * Pending listener; a new requestLocation replaces it, and the first result, error or denial
     * clears it.
     */
    private var callback: LocationCallback? = null
    private var foregroundOnly = false
    var highAccuracy = false
        private set
    private val settingsChecker = LocationSettingsChecker(this)

    override fun requestLocation(
        activity: Activity?,
        permissionProvider: PermissionService,
        foregroundOnly: Boolean,
        highAccuracy: Boolean,
        listener: LocationCallback
    ) {
        // Without an activity no prompt can be shown, so the listener gets -1 and nothing is
        // stored.
        if (activity == null) {
            listener.onError(-1)
            return
        }
        // Stored before the permission request because the asynchronous handlers read these
        // fields.
        callback = listener
        this.foregroundOnly = foregroundOnly
        this.highAccuracy = highAccuracy

        val request = PermissionRequest2(listOf("foreground_location"),
                servicesListener.provider)
        val cb = object : PermissionService.ResultCallback {
            override fun onResult(granted: List<Boolean>?, permanentlyGranted: List<Int>?,
                    popupTapAction: PopupTapAction) {
                handlePermissionResult(granted, activity, listener)
            }
        }

        permissionProvider.requestPermissions(activity, request, cb)
    }

    private fun startSettingsIntent(activity: Activity) {
        try {
            val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // The result returns to onActivityResult under RESLOVABLE_ERROR2, which retries the
            // lookup; if the screen cannot start, the lookup runs immediately.
            activity.startActivityForResult(settingsIntent, RESLOVABLE_ERROR2)
        } catch (ex: Exception) {
            getCurrentLocation(activity, true)
        }
    }

    private fun handlePermissionResult(granted: List<Boolean>?, activity: Activity, listener:
        LocationCallback) {
        // One granted entry is enough; a null or all-false list takes the denial branch.
        if (granted != null && granted.any { it }) {
            if (foregroundOnly) {
                getCurrentLocation(activity)
            } else if (!servicesListener.checkEnabled(highAccuracy)) {
                getCurrentLocation(activity, true)
            } else {
                val lm = activity.getSystemService(Context.LOCATION_SERVICE) as
                    LocationManager
                if (!LocationManagerCompat.isLocationEnabled(lm)) {
                    settingsChecker.checkLocationSettings(activity)
                } else {
                    getCurrentLocation(activity, true)
                }
            }
        } else {
            // Denial ends the request with onComplete rather than onError.
            callback = null
            listener.onComplete()
        }
    }

    /**
     * Retry is possible only when noRetry and foregroundOnly are both false: then error 4097 with
     * no cached location calls requestLocationServices, otherwise it reports onError(2).
     */
    fun getCurrentLocation(activity: Activity, noRetry: Boolean = false) {
        // The listener uses the captured cb, so a result still reaches the original listener even
        // if a later request replaces the field.
        callback?.let { cb ->
            val cantRetry = noRetry || foregroundOnly

            val sLocation = LSLocationPool.getInstance()
            // Both flags are reset to false on every request, independent of highAccuracy.
            sLocation.setForceUpdate(false)
            sLocation.setForceAccurate(false)
            sLocation.requestLocation(object : NiceLocationListener {
                override fun onError(err: Int) {
                    // Any error first falls back to the pool's last known location, reported as a
                    // success.
                    val loc = sLocation.getLastLocation()
                    if (loc != null) {
                        callback = null
                        cb.onLocation(loc.latitude, loc.longitude)
                    } else if (err == 4097 || err == 4102 || err == 4099 || err == 4100) {
                        // these errors may be resolved by turning on location services
                        if (cantRetry) {
                            callback = null
                            cb.onError(2)
                        } else {
                            requestLocationServices(activity)
                        }
                    } else {
                        callback = null
                        cb.onError(2)
                    }
                }

                override fun onGetNiceLocation(location: Location) {
                    callback = null
                    cb.onLocation(location.latitude, location.longitude)
                }
            })
        }
    }

    fun requestLocationServices(activity: Activity, showPrompt: Boolean = false) {
        servicesListener.fetchLocation(activity, highAccuracy, showPrompt, object : PromptCallback {
            override fun onResult(hasPromptAppeared: Boolean) {
                // A shown prompt leads to the settings screen; otherwise the pending request fails
                // with 2.
                if (hasPromptAppeared) {
                    startSettingsIntent(activity)
                } else {
                    callback?.onError(2)
                    callback = null
                }
            }
        })
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int,
            data: Intent?) {
        // RESLOVABLE_ERROR comes from LocationSettingsChecker's resolution dialog,
        // RESLOVABLE_ERROR2 from startSettingsIntent; other codes are ignored.
        if (requestCode == RESLOVABLE_ERROR) {
            // A cancelled dialog still tries a lookup, which may succeed from the cached location.
            if (resultCode == Activity.RESULT_CANCELED) {
                getCurrentLocation(activity, true)
            } else {
                val lm = activity.getSystemService(Context.LOCATION_SERVICE) as
                        LocationManager
                if (!LocationManagerCompat.isLocationEnabled(lm)) {
                    // location not enabled
                    requestLocationServices(activity, true)
                } else {
                    // got permission, location enabled, go back to get value
                    getCurrentLocation(activity, true)
                }
            }
            // Runs after the branch above, so cancel or any result other than RESULT_OK records
            // false.
            servicesListener.setEnabled(resultCode == Activity.RESULT_OK)
        } else if (requestCode == RESLOVABLE_ERROR2) {
            getCurrentLocation(activity, true)
        }
    }

    companion object {
        /**
         * The two codes must differ, since onActivityResult routes on them.
         */
        const val RESLOVABLE_ERROR = 0x14c
        const val RESLOVABLE_ERROR2 = 0x14d
    }
}
