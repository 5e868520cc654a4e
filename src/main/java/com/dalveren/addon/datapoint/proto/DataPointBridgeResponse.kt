/*
 * Gson-mapped result for one content type. errorCode is serialized under the key "error"; callers
 * set it to 0 on success and leave data null on failure.
 */
package com.dalveren.addon.datapoint.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class DataPointBridgeResponse constructor(
    @SerializedName("contentType") private val contentType: String,
    @SerializedName("error") private val errorCode: Int,
    @SerializedName("errorMessage") private val errorMessage: String?,
    @SerializedName("data") private val data: Any?
) : JsonUtils() {
}
