/*
 * Gson model for a custom event payload. Every field defaults to null, so any key missing from the
 * JSON stays null.
 */
package com.dalveren.addon.customeventfeatures.json

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class CustomEventFeaturesModel(
    @SerializedName("eventType")
    val eventType: Int? = null,

    @SerializedName("dimensions")
    val dimensions: List<String>? = null,

    @SerializedName("values")
    val values: List<Double>? = null
) : JsonUtils()
