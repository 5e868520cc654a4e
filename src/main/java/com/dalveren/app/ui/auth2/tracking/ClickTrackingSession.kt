/*
 * Logs clicks by target type only, passing no page type or extra data.
 */
package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker

class ClickTrackingSession(biTrackerV3: TrackingV3Tracker) {
    private val biTracker: TrackingV3Tracker = biTrackerV3

    fun trackClick(targetType: String) {
        biTracker.logClick(targetType)
    }
}
