/*
 * Carries the caller's plain image URLs or typed medias, and the start index.
 */
package com.dalveren.addon.mediabrowser.proto.legacy

import com.google.gson.annotations.SerializedName

data class WebMediaBrowserRequest(
    @SerializedName("imageUrls")
    var imageUrls: List<String>? = null,

    @SerializedName("medias")
    var medias: List<WebMedia>? = null,

    @SerializedName("currentIndex")
    var currentIndex: Int = 0
) {
    /**
     * This is the condition under which fromWebRequest returns non-null.
     */
    val hasMedia: Boolean
        get() = !imageUrls.isNullOrEmpty() || !medias.isNullOrEmpty()
}
