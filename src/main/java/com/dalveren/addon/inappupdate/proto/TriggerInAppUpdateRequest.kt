/*
 * Gson-mapped request with an optional page type and update type, both null when omitted.
 */
package com.dalveren.addon.inappupdate.proto

import com.google.gson.annotations.SerializedName

data class TriggerInAppUpdateRequest(
    @SerializedName("pageType")
    val pageType: String? = null,
    @SerializedName("updateType")
    val updateType: Int? = null,
)
