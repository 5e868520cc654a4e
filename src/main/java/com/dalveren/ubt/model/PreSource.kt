package com.dalveren.ubt.model

import com.google.gson.annotations.SerializedName

/**
 * The node of the user path an event came from.
 */
data class PreSource(
    @SerializedName("node_id") val nodeId: String,
    @SerializedName("page_name") val pageName: String,
    @SerializedName("module_name") val moduleName: String,
    @SerializedName("element_name") val elementName: String,
)
