package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** A place whose geofence the app registers: a circle around a point, of one business. */
class PointOfInterest(
    @SerializedName("business_id")
    val businessId: Int = 0,
    @SerializedName("geofence_id")
    val geofenceId: Int = 0,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("radius_in_meters")
    val radiusInMeters: Float = 0f,
)
