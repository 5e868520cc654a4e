package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * CPU model, frequency and core count.
 */
data class CpuDetail(
    @SerializedName("model") val model: String?,
    @SerializedName("frequency") val frequency: Double,
    @SerializedName("cores") val cores: Int,
)
