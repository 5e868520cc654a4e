/*
 * Mirrors one entry of the caller's medias list; fields missing from the JSON default to null or
 * 0.
 */
package com.dalveren.addon.mediabrowser.proto.legacy

import com.google.gson.annotations.SerializedName

data class WebMedia(
    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("mediaUrl")
    var mediaUrl: String? = null,

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("curTime")
    var curTime: Int = 0
)
