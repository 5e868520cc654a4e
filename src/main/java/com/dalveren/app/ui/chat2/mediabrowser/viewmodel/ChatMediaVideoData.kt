/*
 * Represents a video page in the media browser, with a thumbnail URL, a video URL and a duration.
 * Equality and hashCode add these three fields to the base comparison, so two entries differing
 * only in video URL are unequal.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

class ChatMediaVideoData : ChatMediaData() {
    var thumbnailUrl: String = ""
    var videoUrl: String = ""
    var duration = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatMediaVideoData

        if (thumbnailUrl != other.thumbnailUrl) return false
        if (videoUrl != other.videoUrl) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + duration
        return result
    }
}
