package com.dalveren.app.tracking.trackingv3.model

import com.dalveren.shopeetracker.model.UserActionV3 as TrackerUserActionV3

/** A v3 user action of the app; log() hands it to the event tracker. */
class UserActionV3 private constructor(event: TrackingEvent) :
    TrackerUserActionV3(System.currentTimeMillis(), event) {

    companion object {
        @JvmStatic
        fun create(event: TrackingEvent): UserActionV3 = UserActionV3(event)
    }
}
