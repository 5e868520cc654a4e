/*
 * Holds an action sheet's entries and title; Gson reads the title from "title" or "sheetTitle" but
 * writes it back as "title".
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class ActionSheetRequest(
    @SerializedName("items") val items: List<ActionSheetItem>?,
    @SerializedName(value = "title", alternate = ["sheetTitle"]) val title: String?
) : JsonUtils()
