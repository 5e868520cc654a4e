/*
 * Builds the replies for media browser calls. Failures carry error 1, a message and null playback
 * fields. playbackResponse carries error 0, an empty message, the index, the playing state,
 * curTime as an Int and the mute state.
 */
package com.dalveren.addon.mediabrowser.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class MediaBrowserResponse(
    @SerializedName("index")
    val index: Int?,
    @SerializedName("isPlaying")
    val isPlaying: Boolean?,
    @SerializedName("curTime")
    val curTime: Int?,
    @SerializedName("isMuted")
    val isMuted: Boolean?,
    @SerializedName("error")
    val error: Int,
    @SerializedName("errorMessage")
    val errorMessage: String
): JsonUtils() {

    companion object MediaResponseFactory {
        fun emptyListResponse(): MediaBrowserResponse =
            MediaBrowserResponse(null, null, null, null, 1, "mediaList is empty")

        /**
         * The message names the type codes that Media.isVideo relies on.
         */
        fun invalidTypeResponse(): MediaBrowserResponse =
            MediaBrowserResponse(null, null, null, null,
                1, "Please using correct type(0 is for images, 1 is for videos)")

        fun playbackResponse(index: Int, isPlaying: Boolean, curTime: Int, isMuted: Boolean): MediaBrowserResponse  =
            MediaBrowserResponse(index, isPlaying, curTime, isMuted, 0, "")
    }
}
