package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * Device values that change often (network addresses, sensors, battery state, storage); the fields follow the reporter's argument order.
 */
data class HighFrequency2(
    @SerializedName("gateway_address") val gatewayAddress: String?,
    @SerializedName("proxy") val proxy: ProxyDetail?,
    @SerializedName("wifi_ip") val wifiIp: String?,
    @SerializedName("battery_voltage") val batteryVoltage: Double,
    @SerializedName("cell_ip") val cellIp: String?,
    @SerializedName("dns_addresses") val dnsAddresses: List<String>?,
    @SerializedName("cpu") val cpu: CpuDetail?,
    @SerializedName("ssid") val ssid: String?,
    @SerializedName("radio_type") val radioType: String?,
    @SerializedName("light_sensor") val lightSensor: String?,
    @SerializedName("proximity_sensor") val proximitySensor: String?,
    @SerializedName("network_roaming") val isNetworkRoaming: Boolean,
    @SerializedName("battery_temperature") val batteryTemperature: Float,
    @SerializedName("battery_level") val batteryLevel: Int,
    @SerializedName("charging") val isCharging: Boolean,
    @SerializedName("charging_type") val chargingType: String?,
    @SerializedName("free_storage") val freeStorage: Long,
    @SerializedName("total_storage") val totalStorage: Long,
    @SerializedName("boot_time") val bootTime: Long,
)
