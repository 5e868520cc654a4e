package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.player.bean.PlayerData

/**
 * One face over the edit pages' model, whatever form the job's media has: a single media
 * ([BottomBarEntityAdapter] over the media page's bottom-bar entity) or the new editor's composed
 * media list. The sub-pages (effects, sticker duration, trimmer) read the video's range, size,
 * media and effects through it. Times are in milliseconds.
 */
interface EditModelAdapter {

    /** The entity the adapter reads, for callers that need the form itself. */
    val model: Any?

    /** Start of the range chosen on the edit page. */
    fun chooseLeftTime(): Long

    /** End of the range chosen on the edit page. */
    fun chooseRightTime(): Long

    /** Start of the played part of the video. */
    fun getStartTime(): Long

    /** End of the played part of the video. */
    fun getEndTime(): Long

    /** Length of the whole video. */
    fun getDuration(): Long

    /** Width the job's video is shown at. */
    fun getWidth(jobId: String): Int

    /** Height the job's video is shown at. */
    fun getHeight(jobId: String): Int

    /** The media files, in play order. */
    fun getMediaPathList(): List<String>

    /** One key per media, telling the media and its clip apart (snapshot cache keys). */
    fun getMediaKeys(): List<String>

    /** The transition effects on the video; the list the model keeps. */
    fun getTransitionEffectList(): ArrayList<SSZTransitionEffectData>

    /** The effects on the video (the transition effects). */
    fun effectList(): List<SSZTransitionEffectData> = getTransitionEffectList()

    /** Sets the cover the job's video shows. */
    fun setCoverPath(path: String?)

    /** What the player shows before it plays (the cover). */
    fun getPlayerData(): PlayerData?
}
