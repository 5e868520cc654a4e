/*
 * Gson-mapped location result carrying status, latitude, longitude and error code, each defaulting
 * to zero, as a JsonUtils subclass.
 */
package com.dalveren.addon.location.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetLocationResponse(
    @SerializedName("status") private val status: Int = 0,
    @SerializedName("latitude") private val latitude: Double = 0.0,
    @SerializedName("longitude") private val longitude: Double = 0.0,
    @SerializedName("error") private val error: Int = 0
) : JsonUtils()
