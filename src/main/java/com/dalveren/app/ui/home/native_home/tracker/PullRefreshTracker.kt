/*
 * Records a home-page pull-to-refresh as an action_refresh event, with empty target type and page
 * section, a fixed schema id and an empty data object. It also logs the attempt through Logger2.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info

/**
 * Component: pull_refresh
 * Tracking fields: none
 * Tracked events: action_refresh
 */
object PullRefreshTracker {
    fun trackPullToRefresh(biTrackerV3: TrackingV3Tracker) {
        Logger2.log("Tracking pull down to refresh")
        biTrackerV3.trackAction(
            "action_refresh",
            Info.InfoBuilder.builder().withTargetType("").withPageSection("")
                .withPageType("home").withSchemaId("63c9b849-d07b-468b-8f0a-9204f9126d84"),
            JsonObject()
        )
    }
}
