/*
 * Logs analytics events for the remove-account popup on the switch-account page through the
 * injected TrackingV3Tracker. Each method attaches the target user id as a Gson JsonObject. A view
 * is sent as an impression, while confirm and cancel are sent as target clicks with the same page
 * type and section.
 */
package com.dalveren.app.ui.switchaccount.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * Provides interface to track events on remove account popup
 */
class RemoveAccountPopupTrackingSession(
    private val biTracker: TrackingV3Tracker
) {

    /**
     * track remove account popup view
     */
    fun trackView(targetUserId: Int) {
        // The builder holds only the page type and section; the target id is sent separately as
        // the impression payload.
        val info = Info.InfoBuilder.builder()
            .withPageType("switch_account")
            .withPageSection("remove_account_popup")

        val targetInfo = JsonObject().also {
            it.addProperty("target_user_id", targetUserId)
        }

        // Each view call sends a list with exactly one impression object.
        biTracker.logImpressions(
            infoBuilder = info,
            impressions = listOf(targetInfo)
        )
    }

    /**
     * track confirm button click
     */
    fun trackConfirmClick(
        targetUserId: Int
    ) {
        val extraParams = JsonObject().also {
            it.addProperty("target_user_id", targetUserId)
        }

        biTracker.logTargetClick(
            targetType = "confirm",
            pageSection = "remove_account_popup",
            extraParams = extraParams,
            pageType = "switch_account",
        )
    }

    /**
     * track cancel button click
     */
    fun trackCancelClick(
        targetUserId: Int
    ) {
        // The payload matches the confirm click, so the two clicks differ only by target type.
        val extraParams = JsonObject().also {
            it.addProperty("target_user_id", targetUserId)
        }

        biTracker.logTargetClick(
            targetType = "cancel",
            pageSection = "remove_account_popup",
            extraParams = extraParams,
            pageType = "switch_account",
        )
    }

}
