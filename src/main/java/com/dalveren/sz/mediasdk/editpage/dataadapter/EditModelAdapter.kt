package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData

/**
 * One face over the two forms a job's edit data comes in (the older edit screen's single media,
 * the new editor's compose entity), for the pages both open: the media files, the chosen part of
 * the video (ms), its size, its effects and its cover.
 */
interface EditModelAdapter {
    /** The entity this adapter reads. */
    val model: Any

    fun getMediaPathList(): List<String>

    /** What tells the job's media apart for caches: each file with the part of it used. */
    fun getMediaKeys(): List<String>

    fun setCoverPath(path: String?)

    /** Start and end of the chosen part, in ms of the edited video. */
    fun getStartTime(): Long

    fun getEndTime(): Long

    /** How long the whole edited video is, in ms. */
    fun getDuration(): Long

    fun chooseLeftTime(): Long = getStartTime()

    fun chooseRightTime(): Long = getEndTime()

    /** Width and height the job's video renders at; the first media's own size until it is known. */
    fun getWidth(jobId: String?): Int

    fun getHeight(jobId: String?): Int

    fun getTransitionEffectList(): ArrayList<SSZTransitionEffectData>
}
