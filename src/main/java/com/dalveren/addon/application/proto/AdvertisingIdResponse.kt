/*
 * Gson-serialised wrapper that carries the advertising id under the JSON key advertisingId.
 */
package com.dalveren.addon.application.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class AdvertisingIdResponse(
    @SerializedName("advertisingId")
    private val advertisingId: String
) : JsonUtils()
