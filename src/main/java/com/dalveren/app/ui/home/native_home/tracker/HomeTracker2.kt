/*
 * Sends home page tracking events: clicks, impressions and a layout request action. trackUbtClick
 * parses the ubtClickData string carried by a view event, and trackImpression takes a payload
 * object directly. Both refresh the layout fields through addLayoutParams, read pageType,
 * targetType and pageSection, and convert the nested data object to a Gson JsonObject before
 * handing it to HomeActivityTracker.biTracker. trackLayoutRequest stores the layout tracking info
 * in DSLDataLoader and then logs its own action event. Every method catches exceptions and logs
 * them at debug level instead of throwing.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.web.WebRegister
import com.dalveren.leego.vaf.virtualview.event.EventData
import org.json.JSONObject

object HomeTracker2 {

    /**
     * Changes the payload's nested data object in place, writing the current DSLDataLoader layout
     * values over whatever it held.
     */
    private fun addLayoutParams(obj: JSONObject?) {
        val data = obj?.optJSONObject("data")
        // isNull is true both for an absent key and for a JSON null, so only payloads that already
        // carry a layout_type are refreshed; all others pass through unchanged.
        if (data != null && data.isNull("layout_type").not()) {
            data.put("layout_id", DSLDataLoader.layoutId)
            data.put("layout_type", DSLDataLoader.layoutType)
            data.put("layout_track_id", DSLDataLoader.trackId)
        }
        // add layout param for all track data here
    }

    fun trackUbtClick(eventData: EventData) {
        try {
            // If there is no biTracker, or the event's mVB has no click data, the method returns
            // without sending anything.
            val biTracker = HomeActivityTracker.biTracker ?: return
            val ubtClickData = eventData.mVB?.ubtClickData ?: return
            // The JSONObject constructor throws on malformed text, and the catch below absorbs
            // that error.
            val obj = JSONObject(ubtClickData)
            addLayoutParams(obj)

            // Missing keys give empty values here rather than failing.
            val pageType = obj.optString("pageType")
            val targetType = obj.optString("targetType")
            val pageSection = obj.optString("pageSection")
            // org.json and Gson objects differ, so data is converted through its string form. A
            // missing data object is sent as an empty object.
            val resultData = obj.optJSONObject("data")?.let {
                WebRegister.GSON.fromJson(it.toString(), JsonObject::class.java)
            } ?: JsonObject()
            // The arguments are passed in the order target type, page section, data, page type.
            biTracker.trackClick(targetType, pageSection, resultData, pageType)
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun trackImpression(obj: JSONObject?) {
        try {
            // The tracker is checked first, so nothing is sent when it is absent, even if a
            // payload is given.
            val biTracker = HomeActivityTracker.biTracker ?: return
            if (obj == null) return

            addLayoutParams(obj)

            val pageType = obj.optString("pageType")
            val targetType = obj.optString("targetType")
            val pageSection = obj.optString("pageSection")
            val resultData = obj.optJSONObject("data")?.let {
                WebRegister.GSON.fromJson(it.toString(), JsonObject::class.java)
            } ?: JsonObject()

            // The single data object is wrapped in a one-element list because the impression call
            // takes a list of entries.
            val ds = listOf(resultData)
            biTracker.trackImpression(
                Info.InfoBuilder.builder().withPageType(pageType).withTargetType(targetType).withPageSection(pageSection),
                ds,
            )
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun trackLayoutRequest(obj: JSONObject?) {
        if (obj == null) return
        try {
            // If layout_info is missing, the safe call yields null and the elvis falls back to an
            // empty string.
            val layoutTrackId = obj.optJSONObject("layout_info")?.optString("track_id") ?: ""
            val layoutTrackingInfo = obj.optJSONObject("layout_info")?.optString("tracking_info") ?: ""
            // The tracking info is stored before the event is built, so DSLDataLoader keeps it
            // even if logging later fails.
            DSLDataLoader.setTrackingInfo(layoutTrackingInfo)
            val resultData = JsonObject()
            resultData.addProperty("layout_id", DSLDataLoader.layoutId)
            resultData.addProperty("layout_type", DSLDataLoader.layoutType)
            // This track id comes from the response being handled, not from DSLDataLoader.trackId
            // as in the other events.
            resultData.addProperty("layout_track_id", layoutTrackId)
            resultData.addProperty("layout_tracking_info", layoutTrackingInfo)
            // The event is logged through UserActionV3 directly, so it does not depend on
            // HomeActivityTracker.biTracker being set.
            UserActionV3.create(
                TrackingEvent(
                    Info.action(
                        "action_request_layout",
                        Info.InfoBuilder.builder()
                            .withTargetType("")
                            .withPageSection("").withPageType("home").withSchemaId("4d406c1f-053e-46f9-987d-a91b6153d181"),
                        resultData,
                    ),
                ),
            ).log()
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }
}
