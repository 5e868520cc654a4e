package com.dalveren.app.ui.switchaccount.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * Provides interface to track events on banned account popup
 */
class BannedAccountPopupTrackingSession(
    private val biTracker: TrackingV3Tracker
) {

    /**
     * Track banned account popup view
     */
    fun trackView() {
        // The view event carries only page type and popup section, with no target type.
        biTracker.logBuilder(
                Info.InfoBuilder.builder()
                .withPageType("switch_account")
                .withPageSection("banned_account_popup")
        )
    }

    /**
     * Track cancel button click
     */
    fun trackCancelClick() {
        // Cancel and contact us share the popup section and differ only by target type.
        biTracker.logSectionTarget("cancel", "banned_account_popup", pageType = "switch_account")
    }

    /**
     * Track contact us button
     */
    fun trackContactUsClick() {
        biTracker.logSectionTarget("contact_us", "banned_account_popup", pageType = "switch_account")
    }

}
