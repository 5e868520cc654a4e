/*
 * Holds the media list and start position for the browser. fromWebRequest builds it from the
 * legacy web request, and isValid and hasMedia check it.
 */
package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.mediabrowser.proto.legacy.WebMediaBrowserRequest

data class MediaBrowserRequest(
    @SerializedName("mediaList")
    val mediaList: List<Media>?,
    @SerializedName("currentIndex")
    val currentIndex: Int,
    @SerializedName("isMuted")
    val isMuted: Boolean
) {

    /**
     * Fails when a video has an imageUrl or an image has a mediaUrl; a null or empty list counts
     * as valid. Example: type 1 with imageUrl "a" gives false.
     */
    val isValid: Boolean
        get() {
            mediaList?.forEach { media ->
                if (!media.imageUrl.isNullOrEmpty() && media.isVideo) {
                    return false
                }

                if (!media.mediaUrl.isNullOrEmpty() && !media.isVideo) {
                    return false
                }
            } ?: return true
            return true
        }

    val hasMedia: Boolean
        get() = !mediaList.isNullOrEmpty()

    companion object MediaRequestFactory {
        fun fromWebRequest(webMediaBrowserRequest: WebMediaBrowserRequest): MediaBrowserRequest? {
            val medias = webMediaBrowserRequest.medias
            // Medias wins over imageUrls when both are given. isMuted is always true, trackingData
            // is null, and currentIndex is passed through without a range check.
            if (!medias.isNullOrEmpty()) {
                val list = medias.map {
                    Media(
                        it.imageUrl,
                        it.mediaUrl,
                        it.type,
                        it.curTime.toDouble(),
                        null
                    )
                }
                return MediaBrowserRequest(list, webMediaBrowserRequest.currentIndex, true)
            }

            val imageUrls = webMediaBrowserRequest.imageUrls
            if (!imageUrls.isNullOrEmpty()) {
                val list = imageUrls.map { Media(it, null, 0, 0.0, null) }
                return MediaBrowserRequest(list, webMediaBrowserRequest.currentIndex, true)
            }

            return null
        }
    }
}
