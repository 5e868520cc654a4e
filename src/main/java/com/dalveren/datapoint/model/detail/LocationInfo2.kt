package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * The device location with the cell towers or Wi-Fi networks seen around it; a report fills the part it has.
 */
data class LocationInfo2(
    @SerializedName("base") val base: String? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("location_timestamp") val locationTimestamp: Long? = null,
    @SerializedName("location_permission") val locationPermission: Int? = null,
    @SerializedName("location_service") val locationService: Int? = null,
    @SerializedName("altitude") val altitude: Double? = null,
    @SerializedName("celltower_list") val celltowerList: List<CellTowerInfo>? = null,
    @SerializedName("wifi_list") val wifiList: List<WifiInfo2>? = null,
)
