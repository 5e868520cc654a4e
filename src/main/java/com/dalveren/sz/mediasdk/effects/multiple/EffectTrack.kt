package com.dalveren.sz.mediasdk.effects.multiple

/**
 * The effects page's reports: what the page does (enter, list loaded, effect added or undone,
 * cursor moved, play/pause, back, save), each reported by the implementation for its job.
 */
interface EffectTrack {
    fun addEffect(effectId: String, startTime: Long, endTime: Long, duration: Long)

    fun cancelAddEffect(effectId: String, startTime: Long, endTime: Long, duration: Long)

    fun clickBack()

    fun cursorSlide(pos: Long)

    fun doEnter(visibleEffectList: String)

    fun effectInfo(effectId: String, startTime: Long, endTime: Long, actionType: String, trimCount: Int)

    fun loadComplete()

    fun saveEffect(newVisibleEffectList: String)

    fun videoClick(triggerMode: String)
}
