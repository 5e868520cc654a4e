/*
 * Gets the device's last known location, then looks up its administrative division names through
 * the geo address API and caches both. requestLocation checks permission and asks the fused
 * location client for the location. Its success listener cancels any unfinished lookup and queues
 * fetchDivisions on a single-thread executor, which is also where API responses are observed.
 * Every path that delivers ends in deliverResult, which gives the callback the cached location and
 * a snapshot of the division names.
 */
package com.dalveren.app.ui.home.native_home.service

import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.GeoAddressApi
import com.dalveren.app.network.http.data.GeoAddressResponse
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2
import com.dalveren.app.ui.permissions.PermissionChecker
import com.dalveren.app.util.DisposableBag
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Requests the current location and caches its administrative divisions
 */
object NearbyLocationCache {

    /**
     * Set to the new location before its lookup completes, and put back to the previous value if
     * the lookup fails or returns no division data.
     */
    var lastLocation: Location? = null
    private val geoApi: GeoAddressApi = ShopeeApplication.get().component.geoApi()
    /**
     * Touched only from tasks run on the executor, so clears, appends and snapshots never overlap.
     */
    private val divisionNames: MutableList<String> = mutableListOf()
    private val disposables = DisposableBag()
    /**
     * One worker thread runs lookups, API responses and deliveries in order.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Most recently queued fetchDivisions task, kept so that a newer location can cancel it.
     */
    private var pendingLookup: Future<*>? = null

    /**
     * Appends the division names from a response; when the response has no division data, it
     * reverts lastLocation so the next request treats the area as uncached.
     */
    private class DivisionsSuccessCallback(
        private val location: Location?
    ) : Consumer<GeoAddressResponse> {
        override fun accept(geoAddressResponse: GeoAddressResponse) {
            val locationInfo = geoAddressResponse.data?.locationDivisionInfo
            if (locationInfo != null) {
                for (locationDivision in locationInfo) {
                    locationDivision.division_name?.let { divisionNames.add(it) }
                }
            } else {
                lastLocation = location
            }
        }
    }

    /**
     * On API failure, reverts lastLocation to the value cached before this request (for example
     * null), so the next request fetches again.
     */
    private class DivisionsErrorCallback(
        private val location: Location?
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            lastLocation = location
        }
    }

    private fun fetchDivisions(
        location: Location?,
        callback: LocationCallback
    ) {
        if (location != null) {
            // refresh when nothing is cached yet or the device moved more than 5 km
            val cachedLocation = lastLocation
            // distanceTo returns meters. Moving 4,000 m keeps the cached names, while moving 6,000
            // m clears them and starts a new request.
            if (cachedLocation == null || location.distanceTo(cachedLocation) > 5000) {
                // Kept so the callbacks can restore it if the lookup yields nothing.
                val previousLocation = lastLocation
                lastLocation = location
                divisionNames.clear()

                // fetch divisions of current location
                val disposable: Disposable = geoApi.getGeoAddress(
                    location.latitude.toFloat(),
                    location.longitude.toFloat(),
                    "shopee_dl"
                ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(executor))
                    .subscribe(
                        DivisionsSuccessCallback(previousLocation),
                        DivisionsErrorCallback(previousLocation)
                    )
                disposables.add(disposable)
            }
        }
        // Runs whether or not a request was made. A response is observed on this same executor, so
        // it is handled only after this task returns, and its names appear in a later delivery.
        deliverResult(callback)
    }

    private fun deliverResult(callback: LocationCallback) {
        // toList copies the names, so later clears or appends do not change what the callback
        // already received.
        callback.onLocationReady(LocationInfo2(lastLocation, divisionNames.toList()))
    }

    private class LastLocationSuccessListener(
        private val callback: LocationCallback
    ) : OnSuccessListener<Location?> {
        override fun onSuccess(location: Location?) {
            // cancel(true) drops a queued lookup that has not started, and that lookup's callback
            // then gets no result; a lookup already in progress is interrupted instead.
            pendingLookup?.run {
                if (!isCancelled && !isDone) {
                    // Cancel the previous call (if any).
                    cancel(true)
                }
            }
            pendingLookup = executor.submit(Runnable {
                fetchDivisions(location, callback)
            })
        }
    }

    private class LastLocationFailureListener(
        private val callback: LocationCallback
    ) : OnFailureListener {
        override fun onFailure(it: Exception) {
            // Delivers whatever is already cached, on the executor like every other delivery.
            executor.execute { deliverResult(callback) }
        }
    }

    /**
     * Whenever a result reaches the callback, it arrives on the executor thread, not on the
     * caller's thread.
     */
    fun requestLocation(callback: LocationCallback) {
        val shopeeApplication = ShopeeApplication.get()
        // Without location permission, reports the cached state without querying the location
        // client.
        if (!PermissionChecker.hasLocationPermission(shopeeApplication)) {
            executor.execute { deliverResult(callback) }
            return
        }
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(
            ShopeeApplication.get()
        )
        fusedLocationClient.lastLocation
            .addOnSuccessListener(LastLocationSuccessListener(callback))
            .addOnFailureListener(LastLocationFailureListener(callback))
    }
}
