package com.dalveren.sz.sspplayer.wrapper

import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline

/**
 * One kind of the player's clips (its type, 100-107) as the engine holds it: the engine's clip
 * type, and the audio track whose volume (and voice effect) its clips take.
 */
open class ClipWrapper(val type: Int, val clipType: Int, val track: String? = null, val voiceEffect: Boolean = false) {

    /** This kind's clips on the timeline, in timeline order (a list of its own). */
    fun findClips(editor: SSPEditorTimeline): MutableList<SSPEditorClip> = editor.getClipsByType(clipType)
}
