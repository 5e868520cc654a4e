/*
 * Builds home-page analytics payloads for the live-stream section as JSON. Every method except
 * buildLiveItemData starts from an envelope of pageType home, pageSection shopee_live and a
 * targetType. Every method except getTrackData4 reads layoutId, layoutType and trackId from
 * DSLDataLoader when it runs, so payloads reflect whatever that loader holds at that moment. The
 * live-banner builders pass the item JSON to buildLiveItemData, which renames and filters its
 * fields into the data object, and then serialize the whole tree to a String. Each call builds new
 * JSONObjects, and the object keeps no state of its own.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.ShopeeLiveMappingRules
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object LiveTrackBuilder {

    /**
     * Sent as pageSection in every envelope this object builds, which ties these events to the
     * live section.
     */
    private const val MODULAR_PAGE_SECTION = "shopee_live"

    // Track data for a live banner item; layout type and track id also sit on the root object
    fun getLiveBannerTrackData(itemData: JSONObject): String {
        // Layout values are whatever DSLDataLoader holds when this runs; nothing is cached between
        // calls.
        val root = JSONObject()
        root.put("pageType", "home")
        root.put("pageSection", MODULAR_PAGE_SECTION)
        root.put("targetType", "live_banner")
        root.put("data", buildLiveItemData(itemData))
        root.put("layout_type", DSLDataLoader.layoutType)
        root.put("layout_track_id", DSLDataLoader.trackId)
        return root.toString()
    }

    /**
     * Produces the same JSON as getLiveBannerTrackData for the same item and loader state.
     */
    fun getLiveBannerTrackDataCopy(itemData: JSONObject): String {
        val root = JSONObject()
        root.put("pageType", "home")
        root.put("pageSection", MODULAR_PAGE_SECTION)
        root.put("targetType", "live_banner")
        root.put("data", buildLiveItemData(itemData))
        root.put("layout_type", DSLDataLoader.layoutType)
        root.put("layout_track_id", DSLDataLoader.trackId)
        return root.toString()
    }

    fun buildLiveItemData(json: JSONObject): JSONObject {
        val data = JSONObject()

        // An item with no index key reports location -1.
        data.put("location", json.optInt("index", -1)) //按item的index

        // IDs are sent as long values; blank ones are left out
        json.optString("session_id").takeIf { it.isNullOrBlank() == false }?.let {
            // toLong throws NumberFormatException when a non-blank value is not a whole number,
            // for example "12a"; "12345" becomes streaming_id 12345.
            data.put("streaming_id", json.optString("session_id").toLong())
        }

        json.optString("plan_id").takeIf { it.isNullOrBlank() == false }?.let {
            // plan_id maps to streaming_planid, and record_id below maps to replay_id, under the
            // same parse rule.
            data.put("streaming_planid", json.optString("plan_id").toLong())
        }

        json.optString("record_id").takeIf { it.isNullOrBlank() == false }?.let {
            data.put("replay_id", json.optString("record_id").toLong())
        }

        // Retrieve context directly from DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)

        // A missing vtype reaches getViewTypeName as 0.
        data.put("streaming_type", ShopeeLiveMappingRules.getViewTypeName(json.optInt("vtype")))
        // The recommendation strings are copied unchanged and only when non-blank, so a missing
        // value leaves the key out rather than sending an empty string.
        json.optString("recommendation_algorithm").takeIf { it.isNullOrBlank() == false }?.let {
            data.put("recommendation_algorithm", json.optString("recommendation_algorithm"))
        }
        json.optString("recommendation_info").takeIf { it.isNullOrBlank() == false }?.let {
            data.put("recommendation_info", json.optString("recommendation_info"))
        }

        return data
    }

    /**
     * Returns serialized JSON whose data holds only the three layout fields; no item data is
     * involved.
     */
    fun getSeeMoreCardTrackData(): String {
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", MODULAR_PAGE_SECTION)
        trackData.put("targetType", "see_more_card")
        
        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId) 
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }
    
    /**
     * Produces the same output as getSeeMoreCardTrackData.
     */
    fun getSeeMoreCardTrackDataCopy(): String {
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", MODULAR_PAGE_SECTION)
        trackData.put("targetType", "see_more_card")
        
        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId) 
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }

    /**
     * Differs from the see-more-card payload only in its targetType.
     */
    fun getSeeMoreLinkTrackData(): String {
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", MODULAR_PAGE_SECTION)
        trackData.put("targetType", "see_more_link")

        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }
    
    /**
     * Produces the same output as getSeeMoreLinkTrackData.
     */
    fun getSeeMoreLinkTrackDataCopy(): String {
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", MODULAR_PAGE_SECTION)
        trackData.put("targetType", "see_more_link")

        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }

    /**
     * Returns the bare envelope as a mutable JSONObject without data or layout fields, so the
     * caller must add any data itself.
     */
    fun getTrackData4(targetType: String): JSONObject {
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", MODULAR_PAGE_SECTION)
        trackData.put("targetType", targetType)
        return trackData
    }
}
