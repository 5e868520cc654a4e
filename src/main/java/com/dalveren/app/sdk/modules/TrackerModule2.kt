package com.dalveren.app.sdk.modules

import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.shopeetracker.model.UserActionV3
import com.google.gson.Gson

/** An SDK's tracking event goes to the app's tracker as a v3 action (its JSON, at its own time). */
class TrackerModule2 : ShopeeTrackerModule {
    override fun logTrackingEvent(event: TrackingEvent) {
        UserActionV3(event.timestamp, GSON.toJson(event)).log()
    }

    private companion object {
        val GSON = Gson()
    }
}
