package com.dalveren.app.react.modules.ui.mediabrowser

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.mediabrowser.MediaBrowserApi
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.MediaData

/**
 * The app's media browser behind the media-browser add-on: opens [ImageBrowserActivity_] on the
 * request's images and videos at its current index, and reports the page and video state the
 * browser finishes with (its result extras index, isPlaying, curTime, isMuted) to the callback.
 */
class MediaBrowserProvider : MediaBrowserApi {

    private var pending: MediaBrowserCallback? = null

    override fun open(activity: Activity, request: MediaBrowserRequest, callback: MediaBrowserCallback?) {
        val mediaList = request.mediaList
        if (mediaList.isNullOrEmpty()) {
            callback?.onResponse(MediaBrowserResponse.emptyListResponse())
            return
        }
        if (!request.isValid) {
            callback?.onResponse(MediaBrowserResponse.invalidTypeResponse())
            return
        }
        val items = ArrayList<MediaData>(mediaList.size)
        for (media in mediaList) {
            val tracking = media.trackingData?.toString()
            items.add(
                if (media.isVideo) MediaData.newVideoData(media.mediaUrl, media.mediaUrl, 0.0, media.curTime, tracking)
                else MediaData.newImageData(media.imageUrl, tracking)
            )
        }
        pending = callback
        ImageBrowserActivity_.intent(activity)
            .mediaList(items)
            .startIndex(request.currentIndex)
            .startForResult(REQUEST_CODE)
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val callback = pending ?: return
        pending = null
        if (resultCode != Activity.RESULT_OK || data == null) return
        callback.onResponse(
            MediaBrowserResponse.playbackResponse(
                data.getIntExtra("index", 0),
                data.getBooleanExtra("isPlaying", false),
                data.getIntExtra("curTime", 0),
                data.getBooleanExtra("isMuted", false)
            )
        )
    }

    companion object {
        const val REQUEST_CODE = 2041
    }
}
