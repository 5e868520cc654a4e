/*
 * Describes one item to show, as read by Gson; isVideo counts only type 1 as a video, so every
 * other type value counts as an image.
 */
package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class Media(
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("mediaUrl")
    val mediaUrl: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("curTime")
    val curTime: Double,
    @SerializedName("trackingData")
    val trackingData: JsonObject?,
) {
    val isVideo: Boolean
        get() = type == 1
}
