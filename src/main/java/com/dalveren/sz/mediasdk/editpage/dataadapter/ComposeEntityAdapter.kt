package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.editpage.EditSessionCache
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.player.bean.PlayerData

/**
 * The new editor's compose entity as an [EditModelAdapter]: its medias one after another make the
 * video, all of it chosen.
 */
class ComposeEntityAdapter(private val entity: SSZEditPageComposeEntity) : EditModelAdapter {
    override val model: Any get() = entity

    override fun getMediaPathList(): List<String> = entity.medias.map { it.path }

    override fun getMediaKeys(): List<String> = entity.medias.map { media ->
        val trim = media.singleMediaTrimEntity
        if (trim != null) "${media.path}_${trim.clipLeftTime.toLong()}_${trim.clipRightTime.toLong()}"
        else "${media.path}_${media.videoStartTime}_${media.videoEndTime}"
    }

    override fun setCoverPath(path: String?) {
        entity.medias.firstOrNull()?.coverPath = path ?: ""
    }

    override fun chooseLeftTime(): Long = getStartTime()

    override fun chooseRightTime(): Long = getEndTime()

    override fun getStartTime(): Long = 0L

    override fun getEndTime(): Long = entity.videoMillisecondDuration

    override fun getDuration(): Long = entity.videoMillisecondDuration

    override fun getWidth(jobId: String): Int = renderSize(jobId)[0]

    override fun getHeight(jobId: String): Int = renderSize(jobId)[1]

    private fun renderSize(jobId: String?): IntArray {
        val size = EditSessionCache.getInstance().getRenderSize(jobId)
        if (size[0] > 0 && size[1] > 0) return size
        val first = entity.medias.firstOrNull() ?: return size
        return intArrayOf(first.width, first.height)
    }

    override fun getTransitionEffectList(): ArrayList<SSZTransitionEffectData> {
        return entity.transitionEffectList ?: ArrayList<SSZTransitionEffectData>().also { entity.transitionEffectList = it }
    }

    /** The first media's cover, shown before the composed video plays. */
    override fun getPlayerData(): PlayerData? = entity.medias.firstOrNull()?.let { PlayerData(it.coverPath) }
}
