/*
 * Response payload for both network info modules. Gson writes errorCode under the key "error", and
 * error-only responses fall back to the unknown-network defaults.
 */
package com.dalveren.addon.networkinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class NetworkInfoResponse(
    @SerializedName("error") private val errorCode: Int,
    @SerializedName("errorMessage") private val errorMessage: String,
    @SerializedName("networkType") private val networkType: Int = NetworkType.UNKNOWN.value,
    @SerializedName("cellularType") private val cellularType: String = "NETWORK_TYPE_UNKNOWN"
) : JsonUtils()
