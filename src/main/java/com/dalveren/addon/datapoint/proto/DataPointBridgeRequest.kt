/*
 * Gson-mapped request naming the content types to collect. The list may be null.
 */
package com.dalveren.addon.datapoint.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class DataPointBridgeRequest constructor(
    @SerializedName("contentTypes")
    var contentTypes: List<String>?
): JsonUtils() {
}
