/*
 * Gson-mapped contact entry whose JSON keys match the property names. Only userId is declared
 * nullable, and JsonUtils is the shared base of these types.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class ContactItem(
    @SerializedName("contactId") val contactId: String,
    @SerializedName("name") val name: String,
    @SerializedName("account") val account: String,
    @SerializedName("type") val type: Int,
    @SerializedName("userStatus") val userStatus: Int,
    @SerializedName("userId") val userId: String?
) : JsonUtils()
