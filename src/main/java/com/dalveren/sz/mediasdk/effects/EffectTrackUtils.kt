package com.dalveren.sz.mediasdk.effects

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams

/**
 * The effects page's list work: what of each placed effect still shows (effects placed later
 * cover earlier ones), and the lists as the page's reports carry them.
 */
object EffectTrackUtils {

    /**
     * Copies of the effects, each narrowed to the part of the video no later effect covers (a later
     * effect starting inside an earlier one ends the earlier there; one covering the earlier's start
     * moves it to the later's end); effects left with nothing are dropped. The given list stays as it is.
     */
    @JvmStatic
    fun getFinalEffectList(list: List<SSZTransitionEffectData>?): ArrayList<SSZTransitionEffectData> {
        val result = ArrayList<SSZTransitionEffectData>()
        if (list == null) {
            return result
        }
        for (i in list.indices) {
            val data = SSZTransitionEffectData(list[i])
            var start = data.startMillTime
            var end = data.endMillTime
            for (j in i + 1 until list.size) {
                if (start >= end) {
                    break
                }
                val later = list[j]
                if (later.startMillTime >= end || later.endMillTime <= start) {
                    continue
                }
                if (later.startMillTime > start) {
                    end = later.startMillTime
                } else {
                    start = later.endMillTime
                }
            }
            if (start < end) {
                data.setVideoRange(start, end)
                result.add(data)
            }
        }
        return result
    }

    /**
     * The effects as a JSON array for the reports: each effect's id with its start and end in the
     * chosen range (ms from the range's start, clipped to it); effects outside the range are left out.
     * Without trim params the times are the video's own.
     */
    @JvmStatic
    fun formatEffectList(list: List<SSZTransitionEffectData>?, trimParams: TrimVideoParams?): String =
        effectArray(list, trimParams).toString()

    /** The effects that show in the chosen range (see [getFinalEffectList]), as the reports' JSON array. */
    @JvmStatic
    fun getEffectTrackInfo(list: List<SSZTransitionEffectData>?, trimParams: TrimVideoParams?): JsonArray =
        effectArray(getFinalEffectList(list), trimParams)

    private fun effectArray(list: List<SSZTransitionEffectData>?, trimParams: TrimVideoParams?): JsonArray {
        val array = JsonArray()
        val left = trimParams?.chooseLeftTime ?: 0L
        val right = trimParams?.chooseRightTime ?: Long.MAX_VALUE
        list?.forEach { data ->
            val start = maxOf(data.videoStartMillTime, left)
            val end = minOf(data.videoEndMillTime, right)
            if (start < end) {
                val item = JsonObject()
                item.addProperty("effect_id", data.effectEntity?.effectId ?: "")
                item.addProperty("start_time", start - left)
                item.addProperty("end_time", end - left)
                array.add(item)
            }
        }
        return array
    }

    /** The effects that show in the chosen range (see [getFinalEffectList]), as [formatEffectList] gives them. */
    @JvmStatic
    fun buildVisibleEffectList(list: List<SSZTransitionEffectData>?, trimParams: TrimVideoParams?): String {
        return formatEffectList(getFinalEffectList(list), trimParams)
    }
}
