/*
 * Response carrying a status code and an optional message, serialized under the keys "status" and
 * "message", and extending JsonUtils.
 */
package com.dalveren.addon.inappupdate.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class TriggerInAppUpdateResponse(
    @SerializedName("status")
    private val status: Int,
    @SerializedName("message")
    private val message: String?,
) : JsonUtils()
