package com.dalveren.pluginaccount.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.ViewCommon

/** The account plug-in's BI tracker: its events go out through the app's v3 tracker. */
class PluginTracker(private val tracker: TrackingV3Tracker) {

    /** The page the user came from, which a page view reports as its source. */
    fun pageSection(): String = tracker.getFromPage()

    fun trackView(pageType: String, viewCommon: ViewCommon, viewInfo: JsonObject?) {
        tracker.logView(pageType, viewCommon, viewInfo)
    }
}
