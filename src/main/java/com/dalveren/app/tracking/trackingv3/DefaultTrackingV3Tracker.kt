package com.dalveren.app.tracking.trackingv3

/** The tracker of screens while BI tracking is off: one shared tracker that sends nothing. */
object DefaultTrackingV3Tracker {
    private val instance: TrackingV3Tracker = FilteredBiTracker(TrackingV3Tracker(), false)

    @JvmStatic
    fun getInstance(): TrackingV3Tracker = instance
}
