/*
 * Gson-mapped pair of name and phone, both nullable and stored under those same JSON keys.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class PickContactData(
    @SerializedName("name") val name: String?,
    @SerializedName("phone") val phone: String?
) : JsonUtils()
