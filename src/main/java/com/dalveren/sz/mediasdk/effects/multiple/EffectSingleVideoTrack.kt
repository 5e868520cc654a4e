/*
 * Sends effect-page analytics events for a single video, passing each one on to
 * TrackReporter.reporter.effectReporter. The constructor fixes businessId, prePage and jobId, and
 * every report call repeats them. Only clickBack, effectInfo and loadComplete pass businessId
 * through BusinessTrackHelper.toTrackBusinessId; the other calls send it as given. Most timing
 * values go out as decimal strings, but effectInfo narrows them to Int.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import androidx.annotation.Keep
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackReporter

@Keep
class EffectSingleVideoTrack(
    private val entity: EditModelAdapter,
    private val businessId: String,
    private val prePage: String,
    private val jobId: String
) : EffectTrack {
    override fun addEffect(
        effectId: String,
        startTime: Long,
        endTime: Long,
        duration: Long
    ) {
        // The Long times go out as their decimal text, so a startTime of 1500 becomes "1500".
        TrackReporter.reporter
            .effectReporter
            .reportAddEffect(
                businessId,
                prePage,
                jobId,
                effectId,
                "$startTime",
                "$endTime",
                "$duration"
            )
    }

    override fun cancelAddEffect(
        effectId: String,
        startTime: Long,
        endTime: Long,
        duration: Long
    ) {
        TrackReporter.reporter
            .effectReporter
            .reportCancelAddEffect(
                businessId,
                prePage,
                jobId,
                effectId,
                "$startTime",
                "$endTime",
                "$duration"
            )
    }

    /**
     * The page name is fixed to "media_effect_page" and comes before prePage, which is a different
     * argument order from the other reports.
     */
    override fun clickBack() {
        TrackReporter.reporter.effectReporter.reportClickBack(
            BusinessTrackHelper.toTrackBusinessId(businessId),
            "media_effect_page",
            prePage,
            jobId
        )
    }

    override fun cursorSlide(pos: Long) {
        TrackReporter.reporter
            .effectReporter
            .reportCursorSlide(
                businessId,
                prePage,
                jobId,
                "$pos"
            )
    }

    override fun doEnter(visibleEffectList: String) {
        // This is a flag rather than a count: "0" when the adapter's effect list is empty and "1"
        // for any non-empty list, so 3 effects still give "1".
        val entityNewCount = if (entity.effectList().size == 0) "0" else "1"
        TrackReporter.reporter
            .effectReporter
            .reportEnter(
                businessId,
                prePage,
                jobId,
                entityNewCount,
                visibleEffectList
            )
    }

    override fun effectInfo(
        effectId: String,
        startTime: Long,
        endTime: Long,
        actionType: String,
        trimCount: Int
    ) {
        // The times are narrowed with toInt(), and reportEffectInfo takes them as startTime,
        // actionType, endTime, so actionType sits between the two times.
        TrackReporter.reporter
            .effectReporter
            .reportEffectInfo(
                BusinessTrackHelper.toTrackBusinessId(businessId),
                prePage,
                jobId,
                effectId,
                startTime.toInt(),
                actionType,
                endTime.toInt(),
                trimCount
            )
    }

    override fun loadComplete() {
        TrackReporter.reporter
            .effectReporter
            .reportLoadComplete(
                BusinessTrackHelper.toTrackBusinessId(businessId),
                prePage,
                jobId
            )
    }

    override fun saveEffect(newVisibleEffectList: String) {
        TrackReporter.reporter
            .effectReporter
            .reportSaveEffect(
                businessId,
                prePage,
                jobId,
                newVisibleEffectList
            )
    }

    override fun videoClick(triggerMode: String) {
        TrackReporter.reporter.effectReporter.reportVideoClick(
            businessId, prePage, jobId, triggerMode
        )

    }

}
