package com.dalveren.addon.contactpicker.proto

import com.dalveren.addon.common.JsonUtils
import com.google.gson.annotations.SerializedName

/**
 * Which contacts to list (their account type) and how many.
 */
data class ContactPickerRequest(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("count") val count: Int = 0
) : JsonUtils()
