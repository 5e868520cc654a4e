package com.dalveren.app.ui.home.native_home.cell.virtualview

import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.OfficialMallTrackBuilder
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.protocol.ads.action.TrackingOperationType
import org.json.JSONObject

/**
 * Track click event for ShopeeMallBanner
 */
object ShopeeMallBannerClickProcessor : IEventProcessor {
    /**
     * Only shopeeMallBannerItem views that carry an "ads_data" object send a CLICK. Missing click
     * data or text that is not a JSON object sends nothing. Returns true for every event.
     */
    override fun process(data: EventData?): Boolean {
        val vb = data?.mVB
        if (vb != null) {
            if (vb.name == "shopeeMallBannerItem") {
                (try { JSONObject(vb.ubtClickData) } catch (e: Exception) { null })?.optJSONObject("ads_data")?.let {
                    BannerAdsTracker.sendBannerClick(
                        OfficialMallTrackBuilder.toBannerItem(
                            item = it,
                            operationType = TrackingOperationType.CLICK.value
                        )

                    )
                }
            }
        }
        return true
    }
}
