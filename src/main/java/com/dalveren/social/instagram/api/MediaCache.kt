/*
 * Holds the accumulated media list and the paging state, cursor and hasMore, which
 * InstagramAPIImpl updates after each page. clear resets all three.
 */
package com.dalveren.social.instagram.api

class MediaCache {
    private val _media = mutableListOf<InstagramAPI.Media>()
    /**
     * The getter returns the backing list itself, so the view reflects later addMedia calls.
     */
    val media: List<InstagramAPI.Media>
        get() = _media

    fun addMedia(newData: List<InstagramAPI.Media>) {
        _media.addAll(newData)
    }

    fun clear() {
        hasMore = false
        cursor = null
        _media.clear()
    }

    var hasMore: Boolean = false
    var cursor: String? = null
}
