package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

/**
 * The older edit screen's media entity as an [EditModelAdapter]: one media, its clipped part
 * chosen. It holds no transition effects of its own.
 */
class BottomBarEntityAdapter(private val entity: MediaEditBottomBarEntity) : EditModelAdapter {
    private val transitionEffects = ArrayList<SSZTransitionEffectData>()

    override val model: Any get() = entity

    override fun getMediaPathList(): List<String> = listOf(entity.path)

    override fun getMediaKeys(): List<String> = listOf("${entity.path}_${entity.startClipTime}_${entity.endClipTime}")

    override fun setCoverPath(path: String?) {
        entity.coverPath = path
    }

    override fun getStartTime(): Long = entity.startClipTime

    override fun getEndTime(): Long = entity.endClipTime

    override fun getDuration(): Long = entity.duration

    override fun getWidth(jobId: String?): Int = entity.videoWidth

    override fun getHeight(jobId: String?): Int = entity.videoHeight

    override fun getTransitionEffectList(): ArrayList<SSZTransitionEffectData> = transitionEffects
}
