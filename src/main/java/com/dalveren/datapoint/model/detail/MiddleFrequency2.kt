package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * Usage percentages of memory, storage, battery and network.
 */
data class MiddleFrequency2(
    @SerializedName("memory_usage") val memoryUsage: Int,
    @SerializedName("storage_usage") val storageUsage: Int,
    @SerializedName("battery_usage") val batteryUsage: Int,
    @SerializedName("network_usage") val networkUsage: Int,
)
