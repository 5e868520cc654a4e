/*
 * Gson model for both logging bridges. Absent keys stay null, and both bridges reject a null tag.
 */
package com.dalveren.addon.logger.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class LogRequest(
    @SerializedName("tag") var tag: String? = null,
    @SerializedName("data") var data: JsonObject? = null
)
