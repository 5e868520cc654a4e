/*
 * Implements BitrackerApi by forwarding page views to AutoTracker, user actions to UserActionV3
 * and performance events to PerformanceReporter. Each method acts only while trackingEnabled is
 * true.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.BitrackerApi
import com.dalveren.addon.bitracker.proto.BiTrackerEvent
import com.dalveren.addon.bitracker.proto.BiTrackerResult
import com.dalveren.addon.common.JsonUtil
import com.dalveren.autotracker.AutoTracker
import com.dalveren.shopeetracker.model.UserActionV3

class BITrackerProvider(
    private val trackingEnabled: Boolean,
    private val getTrackingAppPerfSampleRate: () -> Int = { 20 }
) : BitrackerApi {

    override fun trackEvent(payload: JsonObject) {
        if(trackingEnabled) AutoTracker.trackPageView(JsonUtil.toJson(payload))
    }

    override fun trackPage(data: String) {
        if(trackingEnabled) UserActionV3.create(data).log()
    }

    override fun buildReport(request: BiTrackerEvent): BiTrackerResult {
        // With tracking disabled this returns Idle, which the performance bridge reports as
        // success.
        if(!trackingEnabled) return BiTrackerResult.Idle
        // A null sampleRate falls back to the supplier, which is read on each call. With the
        // default of 20, about one call in five is tracked.
        return PerformanceReporter.reportWithSampleRate(
            AppPerfMonData(request.subtype, request.payload),
            request.sampleRate ?: getTrackingAppPerfSampleRate()
        )
    }
}
