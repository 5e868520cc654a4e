package com.dalveren.app.util

import com.dalveren.app.ui.image.MediaData

/**
 * Tracks what happens to a picked or uploaded media item (image or video) shown in the media
 * browser: the item's tracking data tells where it came from, and the callback gets the page,
 * message id, sender flag and duration when the item is to be reported.
 */
interface MediaCallback {

    fun interface SimpleResultCallback {
        fun onResult(pageType: String, messageId: Long, isSender: Boolean, duration: Double)
    }

    fun interface DetailedResultCallback {
        /** [playedSeconds]: the whole seconds of the video played so far. */
        fun onResult(pageType: String, messageId: Long, isSender: Boolean, duration: Double, playedSeconds: Int)
    }

    /** A video of the item is playing, [timeMillis] into it. */
    fun pickMedia(dataItem: MediaData, timeMillis: Long?, action: DetailedResultCallback)

    /** The item was shown, started, paused, resumed or ended. */
    fun uploadMedia(dataItem: MediaData, action: SimpleResultCallback)
}
