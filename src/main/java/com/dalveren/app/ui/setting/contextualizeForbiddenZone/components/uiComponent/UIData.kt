/*
 * Holds a setting item's display text mapped from JSON keys; every field is nullable and defaults
 * to null, while description and current_value stay mutable.
 */
package com.dalveren.app.ui.setting.contextualizeForbiddenZone.components.uiComponent

import com.google.gson.annotations.SerializedName

data class UIData(
    @SerializedName("title")
    val title: String?= null,
    @SerializedName("title_color")
    val titleColorCode: String?= null,
    @SerializedName("description")
    var description: String?= null,
    @SerializedName("current_value")
    var current_value: String?= null
)
