package com.dalveren.sz.sspplayer.multiple

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean
import com.dalveren.sz.player.config.VideoConfiguration
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorSizeInPercent
import com.dalveren.sz.sspeditor.SSPEditorTextParameter
import com.dalveren.sz.sspeditor.SSPEditorTimeRange
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspeditor.SSPEditorTransform
import com.dalveren.sz.sspplayer.utils.PlayerLog
import com.dalveren.sz.sspplayer.wrapper.ClipWrapper
import com.dalveren.sz.sspplayer.wrapper.RenderWrapper

/**
 * The clips of an [SSPMultiVideoView] on the one timeline the engine plays, kept by the view's
 * clip types: 100 the media one after the other, 101 background music, 102 voice-overs, 103 the
 * magic effect, 104 image stickers, 105 text stickers, 106 transitions, 107 the duet video. A clip
 * is found again by its tag; the audio types take their track's volume from the view's
 * configuration, the video and voice-overs also its voice effect.
 */
class ClipRepository(private val view: SSPMultiVideoView) {

    private val timeline = SSPEditorTimeline()

    /** The view's clip types with the engine's clip types (0 the media, 6 the duet). */
    val wrapperMap: Map<Int, ClipWrapper> = linkedMapOf(
        100 to ClipWrapper(100, 0, VideoConfiguration.TRACK_VIDEO, voiceEffect = true),
        101 to ClipWrapper(101, 1, VideoConfiguration.TRACK_BGM),
        102 to ClipWrapper(102, 2, VideoConfiguration.TRACK_MIC, voiceEffect = true),
        103 to RenderWrapper(103, 3),
        104 to RenderWrapper(104, 4),
        105 to RenderWrapper(105, 5),
        106 to RenderWrapper(106, 7),
        107 to RenderWrapper(107, 6, VideoConfiguration.TRACK_OVER_LAY)
    )

    fun editor(): SSPEditorTimeline = timeline

    fun getClips(type: Int): MutableList<SSPEditorClip> = wrapperMap[type]?.findClips(timeline) ?: mutableListOf()

    fun findClip(tag: String?): SSPEditorClip? = timeline.allClips.firstOrNull { it.tag == tag }

    /** Lays the media out one after the other from 0, in the list's order. */
    fun setMediaSources(sources: List<MediaBean>?) {
        clearType(100)
        var start = 0.0
        sources?.forEachIndexed { index, media ->
            val clip = SSPEditorClip(media.path, 0)
            clip.tag = "media/$index"
            if (media.isImage) {
                clip.clipRange = SSPEditorTimeRange(0.0, PlayerLog.msToSeconds(media.duration))
            } else {
                val clipStart = PlayerLog.msToSeconds(media.trimStart)
                clip.clipRange = SSPEditorTimeRange(clipStart,
                    if (media.trimEnd < 0) -1.0 else PlayerLog.msToSeconds(media.trimEnd) - clipStart)
            }
            clip.displayRange = SSPEditorTimeRange(start, -1.0)
            val end = clip.displayEnd()
            clip.displayRange = SSPEditorTimeRange(start, end - start)
            start = end
            applyTrack(clip, wrapperMap.getValue(100))
            timeline.addClip(clip)
        }
    }

    /**
     * Puts a clip of the type under the tag: the clip standing under it is updated (a new file
     * replaces it). Times in seconds; an end of -1 runs to the end.
     */
    fun addClip(
        path: String?, type: Int, tag: String,
        displayStart: Double = 0.0, displayEnd: Double = -1.0,
        clipStart: Double = 0.0, clipEnd: Double = -1.0,
        transform: SSPEditorTransform? = null, renderSizeInPercent: SSPEditorSizeInPercent? = null,
        textParameter: SSPEditorTextParameter? = null,
        hidden: Boolean = false, zOrder: Int = 0, workMode: Int = 0
    ): SSPEditorClip {
        val wrapper = wrapperMap.getValue(type)
        var clip = getClips(type).firstOrNull { it.tag == tag }
        if (clip != null && clip.path != (path ?: "")) {
            timeline.removeClip(clip)
            clip = null
        }
        if (clip == null) {
            clip = SSPEditorClip(path ?: "", wrapper.clipType)
            clip.tag = tag
        }
        clip.displayRange = SSPEditorTimeRange(displayStart, if (displayEnd < 0) -1.0 else displayEnd - displayStart)
        clip.clipRange = SSPEditorTimeRange(clipStart, if (clipEnd < 0) -1.0 else clipEnd - clipStart)
        transform?.let { clip.transform = it }
        renderSizeInPercent?.let { clip.renderSizeInPercent = it }
        textParameter?.let { clip.textParameter = it }
        clip.isHidden = hidden
        clip.zOrder = zOrder
        clip.workMode = workMode
        applyTrack(clip, wrapper)
        timeline.addClip(clip)
        return clip
    }

    fun removeClip(clip: SSPEditorClip) {
        timeline.removeClip(clip)
    }

    /** Drops the clips left over after an update (those no longer asked for). */
    fun updateClips(staleClips: List<SSPEditorClip>) {
        if (staleClips.isNotEmpty()) timeline.removeClips(ArrayList(staleClips))
    }

    fun clearType(type: Int) {
        timeline.removeClips(getClips(type))
    }

    /** The type's clips take their track's volume and voice effect from the configuration again. */
    fun refreshType(type: Int) {
        val wrapper = wrapperMap[type] ?: return
        for (clip in getClips(type)) {
            applyTrack(clip, wrapper)
        }
    }

    private fun applyTrack(clip: SSPEditorClip, wrapper: ClipWrapper) {
        val configuration = view.configuration
        wrapper.track?.let { clip.volume = configuration.getVolume(it) }
        if (wrapper.voiceEffect) clip.voiceEffect = configuration.voiceEffect
    }
}
