package com.dalveren.sz.mediasdk.data

import com.google.gson.JsonArray
import com.dalveren.sz.mediasdk.editpage.entity.SSZCameraEditInfoEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity

/**
 * What the new edit page's next report reads off the composed video and the camera's recording:
 * states are 1 (used) or 0.
 */
object SSZMultiVideoToolTrack {

    private fun state(used: Boolean): Int = if (used) 1 else 0

    private fun segments(info: SSZCameraEditInfoEntity?): List<SSZCameraEditInfoEntity.Segment> =
        info?.segments.orEmpty()

    @JvmStatic
    fun getTemplateId(usage: SSZMediaToolUsage?): String = usage?.template?.templateId ?: ""

    @JvmStatic
    fun getCameraSegCount(info: SSZCameraEditInfoEntity?): Int = segments(info).size

    @JvmStatic
    fun getUseBeautyState(info: SSZCameraEditInfoEntity?): Int = state(segments(info).any { it.isBeauty })

    @JvmStatic
    fun getUseTimerState(info: SSZCameraEditInfoEntity?): Int = state(segments(info).any { it.isTimer })

    @JvmStatic
    fun getUseTimerToPauseState(info: SSZCameraEditInfoEntity?): Int =
        state(segments(info).any { it.isTimerToPause })

    @JvmStatic
    fun getUseCameraMagicState(info: SSZCameraEditInfoEntity?): Int =
        state(segments(info).any { it.magicId.isNotEmpty() })

    /** A part was recorded faster or slower than real time. */
    @JvmStatic
    fun getUseSpeedState(info: SSZCameraEditInfoEntity?): Int = state(segments(info).any { it.speed != 1f })

    /** The whole video or one of its parts was trimmed on the edit page. */
    @JvmStatic
    fun getUseTrimmerStateInMultiVideo(entity: SSZEditPageComposeEntity?): Int =
        state(entity != null && (entity.isTrim || entity.medias.any { it.singleMediaTrimEntity != null }))

    @JvmStatic
    fun getUseEditMagicState(entity: SSZEditPageComposeEntity?): Int =
        state(!entity?.magicEffectEntity?.uuid.isNullOrEmpty())

    @JvmStatic
    fun getFromSource(entity: SSZEditPageComposeEntity?): String = entity?.fromSource ?: ""

    /** The voice effect chosen (0 none). */
    @JvmStatic
    fun getVoiceEffectType(entity: SSZEditPageComposeEntity?): Int = entity?.audioAttribute?.voiceEffectType ?: 0

    /** The camera's magic ids, each once, in the order first used. */
    @JvmStatic
    fun getCameraMagicIds(usage: SSZMediaToolUsage?): JsonArray {
        val array = JsonArray()
        usage?.camera?.magic.orEmpty().filter { !it.isNullOrEmpty() }.distinct().forEach { array.add(it) }
        return array
    }

    @JvmStatic
    fun isOriginalSoundVolumeChanged(entity: SSZEditPageComposeEntity?): Int =
        state(entity?.audioAttribute?.isOriginalVolumeChanged == true)

    /** A voice-over plays within [startTime, endTime] (ms) of the video. */
    @JvmStatic
    fun getUseVoiceoverStateToDB(voiceovers: List<SSZMediaVoiceoverData>?, startTime: Long, endTime: Long): Int =
        state(voiceovers.orEmpty().any { it.endMillTime > startTime && it.startMillTime < endTime })

    /** How long each part of the video plays (ms), in order. */
    @JvmStatic
    fun getMultipleVideoSegCntDuration(entity: SSZEditPageComposeEntity?): JsonArray {
        val array = JsonArray()
        entity?.medias.orEmpty().forEach { array.add(it.playDuration) }
        return array
    }

    @JvmStatic
    fun getMultipleVideoSegCnt(entity: SSZEditPageComposeEntity?): Int = entity?.medias?.size ?: 0
}
