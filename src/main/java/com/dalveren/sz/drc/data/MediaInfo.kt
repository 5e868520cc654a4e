/*
 * Holds one image or video item: its URL, a cover image for videos, a video id and a type from the
 * MEDIA_TYPE constants. The string setters turn null into an empty string, so the getters never
 * return null.
 */
package com.dalveren.sz.drc.data

import com.dalveren.sdk.bean.BaseBean

open class MediaInfo : BaseBean() {
    companion object {
        const val MEDIA_TYPE_UNKNOWN = 0
        const val MEDIA_TYPE_IMG = 1
        const val MEDIA_TYPE_VIDEO = 2
    }

    var code: Int = 0

    /** image or video url */
    private var mediaUrl: String = ""

    fun getMediaUrl(): String = mediaUrl

    fun setMediaUrl(s: String?) {
        mediaUrl = s ?: ""
    }

    /** cover img when type is video*/
    private var thumbnailImageUrl: String = ""

    fun getThumbnailImageUrl(): String = thumbnailImageUrl

    fun setThumbnailUrl(s: String?) {
        thumbnailImageUrl = s ?: ""
    }

    /** media type */
    private var type: Int = MEDIA_TYPE_UNKNOWN

    fun getMediaType(): Int = type

    /**
     * Any integer is stored as given, including values outside the MEDIA_TYPE constants.
     */
    fun setMediaType(type: Int) {
        this.type = type
    }

    /** when video type */
    private var vid: String = ""

    fun getVid(): String = vid

    fun setVid(s: String?) {
        vid = s ?: ""
    }
}
