package com.dalveren.app.ui.auth2.tracking

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker

/**
 * source stays null until a caller sets it. LoginTrackingSession sends it as from_source.
 */
abstract class BaseTrackingSession(biTrackerV3: TrackingV3Tracker) {
    protected val biTracker: TrackingV3Tracker = biTrackerV3

    var source: String? = null

    /** The page the session's events belong to: the tracker's own unless a session changes it. */
    open val pageType: String
        get() = biTracker.pageType
}
