/*
 * Hosts a video player page in the media browser. It chooses where a ChatMediaVideoData's video is
 * read from, loads it, and forwards player events to MediaBrowserTracker and top-bar changes to
 * the UI event bus. Playback starts in activate, stops in deactivate, and release frees the
 * player. Two fields coordinate with the pager: savedVideoState makes the first activate after
 * restoreState skip autoplay, and resumeAfterSeek remembers a pause made by pauseForSeek so
 * resumeIfPending can start again. The mute toggle reads and writes isVideoMuted on the shared
 * MediaBrowserState.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage
import com.dalveren.app.ui.chat2.mediabrowser.base.ControllableItemView
import com.dalveren.app.ui.chat2.mediabrowser.base.MediaVisibilityListener
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData
import com.dalveren.app.ui.video.TopBarStatusListener
import com.dalveren.app.ui.video.VideoViewerView
import com.dalveren.app.ui.video.VideoViewerView_
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import java.io.File

class MediaVideoItemView(context: Context) : BaseMediaPage(context),
    ControllableItemView,
    MediaVisibilityListener {

    /**
     * Built once per page and added in init to fill the whole frame; every playback call below
     * goes through this one instance.
     */
    private val videoView: VideoViewerView = VideoViewerView_.build(context)

    lateinit var stateData: MediaBrowserState
    lateinit var uiEventBus: EventBusHelper
    lateinit var trackingSession: MediaBrowserTracker

    init {
        ((context as Provider2<*>).component() as ChatComponent).inject(this)
        addView(
            videoView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    override fun setMediaData(data: ChatMediaData) {
        super.setMediaData(data)
        if (data is ChatMediaVideoData) {
            videoView.loadVideo(resolveVideoUrl(data), false)
            // The listeners are created on each call and capture this data, so the tracked events
            // name the data passed most recently.
            videoView.setVideoStateListener(object : VideoViewerView.VideoStateListener {
                override fun onVideoStop(pauseInitPosition: Long, pauseEndPosition: Long) {
                    // The end position is divided by 1000 with integer division, so 65432 becomes
                    // 65; the start position is not reported.
                    trackingSession.trackVideoStop(data, (pauseEndPosition / 1000).toInt())
                }

                override fun onVideoEnd() {
                    trackingSession.trackVideoEnd(data)
                }

                override fun onVideoReplay() {
                    trackingSession.trackVideoReplay(data)
                }

                override fun onVideoSlideBar() {
                    trackingSession.trackVideoSlideBar(data)
                }

                override fun onVideoRestart() {
                    trackingSession.trackVideoRestart(data)
                }
            })
            videoView.setTopBarStatusListener(object : TopBarStatusListener {
                override fun onTopBarStatusChanged(enable: Boolean) {
                    // The enable flag is ignored; the bus receives whether the player is playing
                    // at that moment.
                    notifyTopBarStatus()
                }
            })
        }
    }

    // Local file URLs are used as is; otherwise a cached copy is preferred over the remote stream.
    private fun resolveVideoUrl(video: ChatMediaVideoData): String {
        val videoUrl = video.videoUrl
        return if (videoUrl.startsWith("file://")) {
            videoUrl
        } else if (File(BBPathManager.getInstance().getVideoPath(videoUrl)).exists()) {
            BBPathManager.getInstance().getVideoPath(videoUrl)
        } else {
            "https://video.example/file/$videoUrl?type=mp4"
        }
    }

    private fun notifyTopBarStatus() {
        with(uiEventBus.getEventBusInstance().playingStateChannel) {
            setData(videoView.isPlaying())
            post()
        }
    }

    override fun deactivate() {
        super.deactivate()
        // Stopping here keeps a page that has been swiped away from playing on; activate starts it
        // again.
        videoView.stop()
    }

    override fun release() {
        super.release()
        videoView.release()
    }

    private var savedVideoState: Parcelable? = null

    override fun restoreState(state: Bundle) {
        // Kept so the next activate can tell that a playback position was restored and should not
        // autoplay over it.
        savedVideoState = state.getParcelable("video_state")
        videoView.onRestoreInstanceState(savedVideoState)
        // The base state sits nested under "super", matching saveState; a bundle without that key
        // leaves the base untouched.
        state.getParcelable<Bundle>("super")?.let {
            super.restoreState(it)
        }
    }

    override fun saveState(): Bundle {
        return Bundle().also {
            if (resumeAfterSeek) {
                videoView.start()
            }
            // Player and base states go under separate keys that restoreState reads back.
            it.putParcelable("video_state", videoView.onSaveInstanceState())
            it.putParcelable("super", super.saveState())
        }
    }

    private var resumeAfterSeek = false

    override fun resumeIfPending() {
        // The flag is cleared first, so a second call without a new pauseForSeek does nothing.
        if (resumeAfterSeek) {
            resumeAfterSeek = false
            videoView.start()
            // Progress updates are scheduled again after restarting, the same way activate does
            // it.
            videoView.scheduleUpdate(10)
        }
    }

    override fun pauseForSeek() {
        // Only a prepared video that has not reached its end is paused; when currentPosition
        // equals duration the flag stays false, so resumeIfPending will not restart a finished
        // video.
        if (videoView.isPrepared() && videoView.currentPosition < videoView.duration) {
            resumeAfterSeek = true
            videoView.pause()
        }
    }

    override fun isPlaying(): Boolean {
        return videoView.isPlaying()
    }

    override fun activate() {
        super.activate()
        // The mute button is bound on every activate, before the restore check, so it reflects the
        // shared setting even when autoplay is skipped.
        bindCheckListener()

        // A restored state keeps its own playback position, so autoplay is skipped once.
        if (savedVideoState != null) {
            // Cleared so that only the first activate after a restore skips playback.
            savedVideoState = null
            return
        }

        videoView.start()
        videoView.scheduleUpdate(10)
        // The impression is tracked only when autoplay actually starts, and mediaData that is not
        // video data is passed as null.
        trackingSession.trackVideoImpression(mediaData as? ChatMediaVideoData)
    }

    private fun bindCheckListener() {
        // The callback writes each toggle back to stateData, so the muted choice is shared with
        // other pages that read it.
        videoView.setupMuteButton(true, stateData.isVideoMuted) { _, isChecked ->
            stateData.isVideoMuted = isChecked
        }
    }

    override fun onDestroy() {
        // Destruction only pauses the player; freeing it is left to release.
        videoView.pause()
    }
}
