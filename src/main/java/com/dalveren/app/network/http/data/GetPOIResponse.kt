package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The points of interest whose geofences the app registers. */
class GetPOIResponse(
    @SerializedName("points_of_interest")
    val pointsOfInterest: List<PointOfInterest>? = null,
)
