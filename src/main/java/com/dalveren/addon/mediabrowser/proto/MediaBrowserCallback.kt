package com.dalveren.addon.mediabrowser.proto

/**
 * Receives what happened in the media browser (the playback state when it closes, or why it could
 * not open).
 */
interface MediaBrowserCallback {
    fun onResponse(response: MediaBrowserResponse)
}
