package com.dalveren.app.ui.auth.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.auth2.tracking.BaseTrackingSession

/** Tracking of the phone verification page (page type `verify_phone`, the page's screen name). */
class PhoneTrackingSession(biTrackerV3: TrackingV3Tracker) : BaseTrackingSession(biTrackerV3) {
    private var isFirstView = true

    override val pageType: String
        get() = PAGE_TYPE

    /** The first call reports a first view, later calls a repeat view. */
    fun trackView() {
        biTracker.logView(PAGE_TYPE, ViewCommon(isFirstView, !isFirstView, biTracker.getPreviousPage(), null), null)
        isFirstView = false
    }

    fun trackClick(targetType: String) {
        biTracker.logClick(targetType, pageType = PAGE_TYPE)
    }

    private companion object {
        const val PAGE_TYPE = "verify_phone"
    }
}
