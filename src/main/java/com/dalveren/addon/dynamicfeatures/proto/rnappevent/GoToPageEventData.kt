/*
 * Gson payload of a go-to-page event, carrying the page string.
 */
package com.dalveren.addon.dynamicfeatures.proto.rnappevent

import com.google.gson.annotations.SerializedName

data class GoToPageEventData(
    @SerializedName("page")
    val page: String,
)
