/*
 * Connects the engine's impression tracker to home tracking. register subscribes to home tab
 * visibility and installs a duplicate interceptor and a listener on the engine's
 * ImpressionTracker, keeping the tracker for later calls. When the tab is hidden, the
 * interceptor's seen set is cleared and the tracker is made inactive; when the tab is shown, the
 * tracker is made active again. unregister detaches the tracker and does nothing if register was
 * never called.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.OfficialMallTrackBuilder
import com.dalveren.impression.ImpressionTracker
import com.dalveren.impression.interceptor.DuplicateImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.protocol.ads.action.TrackingOperationType
import org.json.JSONObject

class LeegoImpressionDelegate {
    /**
     * Stays null until register runs, so the safe calls in unregister and the visibility handler
     * do nothing before then.
     */
    private var impressionTracker: ImpressionTracker? = null
    /**
     * Kept in a field so that the visibility handler clears the same instance that register added
     * to the tracker.
     */
    private val impressionInterceptor = DuplicateImpressionInterceptor()

    fun register(engine: TangramEngine) {
        // Seen impressions are forgotten whenever the home tab becomes hidden,
        // and the tracker is paused while the tab is not visible.
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            this::onHomeTabVisibilityChanged.name
        ).also {
            engine.getService(BusSupport::class.java).register(it)
        }

        val tracker = engine.getService(ImpressionTracker::class.java)
        impressionTracker = tracker
        tracker.apply {
            addInterceptor(impressionInterceptor)
            listener = ImpressionDataListener()
        }
    }

    fun unregister() {
        impressionTracker?.detach()
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        val visible = event.args["visible"] as String?
        val isVisible = visible == "true"

        // Clearing the seen set while hidden lets impressions that were already reported be sent
        // again on the next visit.
        if (!isVisible) {
            impressionInterceptor.clearSeenImpressions()
        }

        // Pauses the tracker while the tab is hidden and resumes it when the argument is exactly
        // "true".
        impressionTracker?.setActive(isVisible)
    }

    private class ImpressionDataListener : ImpressionListener {
        override fun onImpression(impressionData: JSONObject) {
            val toggle = ShopeeApplication.get().component().featureToggleManager()
            // The toggle is read on every impression, so a change takes effect without registering
            // again.
            val isToggleEnabled = toggle.isEnabled("76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7")
            if (!isToggleEnabled) return

            // Only impressions from the official_mall_new section are forwarded; all others are
            // dropped after the toggle check.
            if (impressionData.optString("pageSection") != "official_mall_new")
                return
            // Send UBT Impression
            HomeTracker2.trackImpression(impressionData)
            // Send Imp Tracking
            impressionData.optJSONObject("ads_data")?.also {
                // Although the method is named for clicks, the item is built with the IMPRESSION
                // operation type, and this is sent only when ads_data is an object.
                BannerAdsTracker.sendBannerClick(
                    OfficialMallTrackBuilder.toBannerItem(it, TrackingOperationType.IMPRESSION.value)
                )
            }
        }
    }
}
