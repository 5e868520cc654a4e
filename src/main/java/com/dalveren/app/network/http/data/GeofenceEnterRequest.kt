package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** Tells the server that the user entered the geofence of a business. */
class GeofenceEnterRequest(
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("business_id")
    val businessId: Int,
    @SerializedName("geofence_id")
    val geofenceId: Int,
)
