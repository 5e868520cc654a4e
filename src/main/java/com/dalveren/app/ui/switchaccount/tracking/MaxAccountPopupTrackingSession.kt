package com.dalveren.app.ui.switchaccount.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * Provides interface to track events on max account popup
 */
class MaxAccountPopupTrackingSession(
    private val biTracker: TrackingV3Tracker
) {

    /**
     * Track max account popup view
     */
    fun trackView() {
        // The view event carries only page type and popup section, with no target type.
        biTracker.logBuilder(
                Info.InfoBuilder.builder()
                .withPageType("switch_account")
                .withPageSection("max_account_popup")
        )
    }

    /**
     * Track ok button click
     */
    fun trackOkClick() {
        // The ok click uses the same popup section as the view.
        biTracker.logSectionTarget("ok", "max_account_popup", pageType = "switch_account")
    }

}
