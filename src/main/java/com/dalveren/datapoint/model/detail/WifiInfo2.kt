package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * One scanned Wi-Fi network.
 */
class WifiInfo2 {
    @SerializedName("ssid")
    var ssid: String? = null

    @SerializedName("mac_address")
    var macAddress: String? = null

    @SerializedName("signal_strength")
    var signalStrength: Int = 0

    @SerializedName("channel")
    var channel: Int = 0
}
