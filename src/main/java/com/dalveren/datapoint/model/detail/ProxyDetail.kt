package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * The proxy the device network is set to use.
 */
data class ProxyDetail(
    @SerializedName("host") val host: String?,
    @SerializedName("port") val port: Int,
)
