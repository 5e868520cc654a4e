package com.dalveren.sz.mediasdk.editpage.entity

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean
import com.dalveren.sz.player.controller.PlayerController
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer

/**
 * How an edit page's player is built: where it shows (the container), whether it plays by itself
 * and loops, whether seeks while dragging are filtered to the last one, the components that take
 * frames from it (the cover snapshot) and the audio files played over the video (music, voice-over).
 * The page's clips come from the session's compose entity, unless a timeline is given. (The engine
 * stand-in seeks at once, so there is nothing for the seek filter to drop.)
 */
class SSZBusinessPlayerConfig private constructor(builder: Builder) {
    val container: ViewGroup? = builder.container
    val autoPlay: Boolean = builder.autoPlay
    val enableLoop: Boolean = builder.enableLoop
    val enableSeekFilter: Boolean = builder.enableSeekFilter
    val filterComponents: List<SnapshotComponent> = builder.filterComponents
    val audioPaths: List<String> = builder.audioPaths
    val timeline: SSPEditorTimeline? = builder.timeline
    /** The lifecycle the player follows besides its page's (the effects page hands its own). */
    val lifecycle: Lifecycle? = builder.lifecycle
    /** The page position the player was opened for (the media pages' "KEY_POSITION"). */
    val playerScene: Int = builder.playerScene
    /** Whether a loading view shows while the player prepares (the engine stand-in draws none). */
    val showLoading: Boolean = builder.showLoading
    /** The media to play through the multi-video view, instead of the compose entity's timeline. */
    val dataSources: List<MediaBean>? = builder.dataSources
    /** The layers laid over the video (cover, play control, snapshot). */
    val components: List<PlayerController> = builder.components

    /** The player over the given timeline, or else over the compose entity's medias, one after another. */
    fun createPlayer(context: Context, composeEntity: SSZEditPageComposeEntity?): SSZBusinessVideoPlayer {
        val player = SSZBusinessVideoPlayer(context)
        player.attachContainer(container)
        player.autoPlay = autoPlay
        player.setLoop(enableLoop)
        player.setTimeline(timeline ?: buildTimeline(composeEntity))
        player.setAudioPaths(audioPaths)
        filterComponents.forEach { it.attach(player) }
        dataSources?.let { player.setDataSources(it) }
        if (components.isNotEmpty()) {
            player.setComponents(components)
            components.filterIsInstance<SnapshotComponent>().forEach { it.attach(player) }
        }
        lifecycle?.addObserver(player)
        return player
    }

    private fun buildTimeline(composeEntity: SSZEditPageComposeEntity?): SSPEditorTimeline {
        val timeline = SSPEditorTimeline()
        var displayStart = 0.0
        composeEntity?.medias?.forEach { media ->
            // the engine's times are in seconds, the media's in ms: the trimmed part, else the
            // part chosen when the media was picked, else all of it
            val trim = media.singleMediaTrimEntity
            val startMs = trim?.clipLeftTime ?: media.videoStartTime.toDouble()
            val endMs = trim?.clipRightTime
                ?: if (media.videoEndTime > media.videoStartTime) media.videoEndTime.toDouble() else media.duration.toDouble()
            val clipDuration = (endMs - startMs) / 1000.0
            val clip = SSPEditorClip(media.path, TYPE_MAIN)
            clip.clipRange = SSPEditorTimeRange(startMs / 1000.0, clipDuration)
            clip.displayRange = SSPEditorTimeRange(displayStart, clipDuration)
            timeline.addClip(clip)
            displayStart += clipDuration
        }
        return timeline
    }

    class Builder {
        internal var container: ViewGroup? = null
        var autoPlay: Boolean = true
        var enableLoop: Boolean = true
        internal var enableSeekFilter = false
        internal var filterComponents: List<SnapshotComponent> = emptyList()
        internal var audioPaths: List<String> = emptyList()
        internal var timeline: SSPEditorTimeline? = null
        internal var lifecycle: Lifecycle? = null
        var playerScene: Int = 0
        var showLoading: Boolean = true
        var dataSources: List<MediaBean>? = null
        internal var components: List<PlayerController> = emptyList()

        fun setLifecycle(lifecycle: Lifecycle?) = apply { this.lifecycle = lifecycle }

        fun setComponents(components: List<PlayerController>) = apply { this.components = components }

        fun setContainer(container: ViewGroup?) = apply { this.container = container }

        fun setEnableSeekFilter(enable: Boolean) = apply { enableSeekFilter = enable }

        fun setFilterComponent(components: List<SnapshotComponent>) = apply { filterComponents = components }

        fun setAudioPaths(paths: List<String>) = apply { audioPaths = paths }

        fun setTimeline(timeline: SSPEditorTimeline?) = apply { this.timeline = timeline }

        fun build() = SSZBusinessPlayerConfig(this)
    }

    companion object {
        private const val TYPE_MAIN = 0
    }
}
