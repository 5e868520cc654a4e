package com.dalveren.sz.mediasdk.editpage.compress

import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity

/**
 * The compressed videos of the edit page: a file has edits when the page changed its part, sound,
 * music, voice-overs, stickers, magic or effects.
 */
class VideoCompressResultHandler(
    action: EditCompressAction,
    firstMedia: SSZEditPageMediaEntity,
    composeEntity: SSZEditPageComposeEntity
) : CompressResultHandler(action, firstMedia, composeEntity) {

    override fun fill(result: SSZMediaResultFile) {
        val media = composeEntity.medias.getOrNull(result.sourceIndex) ?: firstMedia
        val audio = composeEntity.audioAttribute
        result.hasEdit = result.hasEdit || media.singleMediaTrimEntity != null || composeEntity.isTrim ||
            composeEntity.musicInfo != null || composeEntity.voiceoverList.isNotEmpty() ||
            composeEntity.mediaRenderEntity?.stickerCompressEntityList?.isNotEmpty() == true ||
            !composeEntity.magicEffectEntity?.uuid.isNullOrEmpty() ||
            !composeEntity.transitionEffectList.isNullOrEmpty() ||
            audio.isMute || audio.isOriginalVolumeChanged || audio.voiceEffectType != 0
    }
}
