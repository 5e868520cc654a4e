package com.dalveren.sz.mediasdk.ui.uti.compress.adapter

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.utils.EditPageMediaUtils
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

/**
 * The new edit page's video as the compress pipeline takes it: one bottom-bar entity per media, in
 * order, each compressed from its file over the part it plays (its trim, else the part picked).
 * A video of one media is the media itself, so it takes the page's edits too (music and volumes,
 * voice-overs, stickers, magic, effects, mute); a video of several is composed by the editor's
 * engine, which is not here, so each media goes as its own file with its part only.
 */
class CompressRequestAdapter(val jobId: String, val composeEntity: SSZEditPageComposeEntity) {

    val entities: List<MediaEditBottomBarEntity> by lazy { build() }

    private fun build(): List<MediaEditBottomBarEntity> {
        val medias = composeEntity.medias
        val ranges = EditPageMediaUtils.toMediaBeans(medias)
        val single = medias.size == 1
        return medias.mapIndexed { index, media ->
            val range = ranges[index]
            MediaEditBottomBarEntity().apply {
                jobId = this@CompressRequestAdapter.jobId
                path = media.path
                compressPath = media.path
                pictureType = media.pictureType
                coverPath = media.coverPath
                position = index
                setDuration(media.duration)
                setVideoWidth(media.width)
                setVideoHeight(media.height)
                videoMaxDuration = media.duration
                val end = if (range.trimEnd >= 0) range.trimEnd else media.duration
                if (media.isVideo && (range.trimStart > 0 || end < media.duration)) {
                    trimmerEntity = SSZTrimmerEntity().also {
                        it.trimVideoParams = TrimVideoParams().apply {
                            setChooseLeftTime(range.trimStart)
                            setChooseRightTime(end)
                        }
                        it.isHasTrimmered = true
                    }
                }
                if (single) {
                    takeEdits(this)
                }
            }
        }
    }

    private fun takeEdits(entity: MediaEditBottomBarEntity) {
        val audio = composeEntity.audioAttribute
        entity.musicInfo = composeEntity.musicInfo
        entity.musicType = audio.musicType
        entity.musicVolume = audio.bgmVolume
        entity.isMusicVolumeChanged = audio.isBgmVolumeChanged
        entity.volume = audio.originalVolume
        entity.isVolumeChanged = audio.isOriginalVolumeChanged
        entity.isKeepVideoSound = audio.isKeepVideoSound
        entity.isUseVideoSound = audio.isUseVideoSound
        entity.isMute = audio.isMute
        entity.voiceoverList = ArrayList(composeEntity.voiceoverList)
        composeEntity.mediaRenderEntity?.let { entity.mediaRenderEntity = it }
        entity.magicEffectEntity = composeEntity.magicEffectEntity
        entity.transitionEffectList = composeEntity.transitionEffectList
    }
}
