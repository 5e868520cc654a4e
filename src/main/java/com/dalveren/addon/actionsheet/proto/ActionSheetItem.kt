/*
 * Carries one action sheet entry, a Gson-mapped pair of a type code and a title.
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class ActionSheetItem(
    @SerializedName("type") private val type: Int?,
    @SerializedName("title") val title: String?
) : JsonUtils()
