package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.player.bean.PlayerData

/**
 * [EditModelAdapter] over one media of the media page ([MediaEditBottomBarEntity]): the chosen range
 * is the media's clip (its trim, else the whole video), the size the media's output size, else its
 * own. A single media carries its own size, so the job id is not needed to find it.
 */
class BottomBarEntityAdapter(private val entity: MediaEditBottomBarEntity) : EditModelAdapter {

    override val model: Any
        get() = entity

    override fun chooseLeftTime(): Long = entity.startClipTime

    override fun chooseRightTime(): Long = entity.endClipTime

    override fun getStartTime(): Long = entity.startClipTime

    override fun getEndTime(): Long = entity.endClipTime

    override fun getDuration(): Long = entity.duration

    override fun getWidth(jobId: String): Int =
        if (entity.outputVideoWidth > 0) entity.outputVideoWidth else entity.videoWidth

    override fun getHeight(jobId: String): Int =
        if (entity.outputVideoHeight > 0) entity.outputVideoHeight else entity.videoHeight

    override fun getMediaPathList(): List<String> = listOfNotNull(entity.path)

    override fun getMediaKeys(): List<String> =
        entity.path?.let { listOf("${it}_${entity.startClipTime}_${entity.endClipTime}") } ?: emptyList()

    override fun getTransitionEffectList(): ArrayList<SSZTransitionEffectData> {
        return entity.transitionEffectList ?: ArrayList<SSZTransitionEffectData>().also {
            entity.transitionEffectList = it
        }
    }

    override fun setCoverPath(path: String?) {
        entity.coverPath = path
    }

    override fun getPlayerData(): PlayerData = PlayerData(entity.coverPath)
}
