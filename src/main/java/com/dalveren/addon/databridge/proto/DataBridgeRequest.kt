/*
 * Request body for getData and postData, with Gson mapping JSON "key" and "data" onto nullable
 * fields.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class DataBridgeRequest(
    @SerializedName("key") var key: String? = null,
    @SerializedName("data") var data: String? = null
) : JsonUtils()
