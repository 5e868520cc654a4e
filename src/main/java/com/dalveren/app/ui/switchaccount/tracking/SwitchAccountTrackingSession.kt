package com.dalveren.app.ui.switchaccount.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.FilteredBiTracker
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/**
 * Page-level tracking for the switch account page; the popup sessions it hands out log through the
 * same filtered tracker.
 */
class SwitchAccountTrackingSession(
    biTrackerV3: TrackingV3Tracker
) {

    // tracker shared with the popup tracking sessions
    private val biTracker = FilteredBiTracker(biTrackerV3, true)

    // whether the next page view is the first one of this session
    private var firstView = true

    /**
     * Provides interaction to max account popup
     */
    val maxAccountPopup by lazy {
        // Created on first access, then reused for the life of this session.
        MaxAccountPopupTrackingSession(biTracker)
    }

    /**
     * Provides interaction to banned account popup
     */
    val bannedPopup by lazy {
        BannedAccountPopupTrackingSession(biTracker)
    }

    /**
     * Provides interaction to remove account popup
     */
    val removePopup by lazy {
        RemoveAccountPopupTrackingSession(biTracker)
    }

    /**
     * Track switch account click
     */
    fun trackSwitchAccount(targetUserId: Int) {
        val params = JsonObject().apply {
            addProperty("target_user_id", targetUserId)
        }
        biTracker.logSectionTarget("account", extraParams = params, pageType = "switch_account")
    }

    /**
     * Track add account button click
     */
    fun trackAddAccount() {
        biTracker.logSectionTarget("add_account", pageType = "switch_account")
    }

    /**
     * Tracks page view on switch account page with
     * how many accounts the user has
     */
    fun trackAccountCount(
        accountCount: Int,
        smtt: String,
    ) {
        // first and refresh are always opposite values.
        val viewCommon = ViewCommon(
            first = firstView,
            refresh = !firstView,
            fromPage = biTracker.getFromPage(),
            deepLink = smtt
        )

        val extraParams = JsonObject().apply {
            addProperty("account_cnt", accountCount)
        }

        biTracker.logPageView("switch_account", viewCommon, extraParams)
        // Cleared only after logging, so the first call sends first=true, refresh=false and every
        // later call sends the reverse.
        firstView = false
    }

    companion object {
        /**
         * Track switch account click on the account setting page
         */
        fun trackAccountSettingClick() {
            // Logs through UserActionV3 instead of a session tracker, so it can be called without
            // creating a session.
            val info = Info.InfoBuilder.builder()
                .withTargetType("switch_account")
                .withPageType("account_setting")

            UserActionV3.create(
                event = TrackingEvent(Info.click(info, null))
            ).log()
        }
    }

}
