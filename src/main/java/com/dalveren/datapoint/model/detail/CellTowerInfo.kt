package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * One cell tower seen by the device.
 */
class CellTowerInfo {
    @SerializedName("cell_id")
    var cellId: Long = 0L

    @SerializedName("signal_strength")
    var signalStrength: Int = 0

    @SerializedName("location_area_code")
    var locationAreaCode: Int = 0

    @SerializedName("mobile_country_code")
    var mobileCountryCode: String? = null

    @SerializedName("timing_advance")
    var timingAdvance: Int = 0

    @SerializedName("mobile_network_code")
    var mobileNetworkCode: String? = null

    @SerializedName("radio_type")
    var radioType: String? = null
}
