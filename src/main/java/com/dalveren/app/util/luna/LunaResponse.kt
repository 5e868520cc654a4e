/*
 * Gson-mapped response holding a single optional string under the JSON key "value".
 */
package com.dalveren.app.util.luna

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel

data class LunaResponse(
    @SerializedName("value") val value: String? = null
) : JsonModel()
