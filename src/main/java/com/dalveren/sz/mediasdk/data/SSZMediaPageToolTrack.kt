package com.dalveren.sz.mediasdk.data

import com.google.gson.JsonArray
import com.dalveren.sz.mediasdk.effects.EffectTrackUtils
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams

/** What the media pages' reports read off one page's tool usage. */
object SSZMediaPageToolTrack {

    private const val TAG = "SSZMediaPageToolTrack"

    /** Beauty was on while recording: some beauty setting with a strength above 0. */
    @JvmStatic
    fun isUseBeauty(usage: SSZMediaPageToolUsage?): Boolean =
        usage?.beautyV2Infos.orEmpty().any { info -> info.beautyPct.orEmpty().any { it.intensity > 0 } }

    /**
     * The effects that show in the uploaded video, as the reports carry them: within the trim
     * params' chosen range when given, else within [startTime, endTime] (ms).
     */
    @JvmStatic
    fun uploadEffectInfo(
        effects: List<SSZTransitionEffectData>?,
        jobId: String?,
        startTime: Long,
        endTime: Long,
        trimParams: TrimVideoParams?
    ): JsonArray {
        val range = trimParams ?: TrimVideoParams().apply {
            setChooseLeftTime(startTime)
            setChooseRightTime(endTime)
        }
        val info = EffectTrackUtils.getEffectTrackInfo(effects, range)
        Logger2.debug(TAG, "uploadEffectInfo: job $jobId, ${info.size()} effects in ${range.chooseLeftTime}..${range.chooseRightTime}")
        return info
    }
}
