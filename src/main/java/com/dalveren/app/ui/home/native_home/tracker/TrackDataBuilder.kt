/*
 * Builds tracking payloads for home page elements as serialized JSON strings, and maps banner JSON
 * into BannerAdsTracker.BannerAdsParams. Each string starts from buildTrackBase, which fixes
 * pageType and pageSection and sets targetType. A data object is then added, carrying the layout
 * fields read from DSLDataLoader at call time; the banner payload also adds ads_data. The get
 * functions only forward to the matching build function.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object TrackDataBuilder {

    /**
     * location becomes operationType; absent keys fall back to 0 for the numbers and, through
     * org.json's optString, to an empty string for the strings.
     */
    fun parseBannerInfo(itemData: JSONObject, location: Int): BannerAdsTracker.BannerAdsParams {
        return BannerAdsTracker.BannerAdsParams(
                operationType = location,
                bannerId = itemData.optLong("banner_id", 0),
                targetUrl = itemData.optString("target_url") ?: "",
                imageHash = itemData.optString("image_hash") ?: "",
                campaignUnitId = itemData.optInt("campaign_unit_id"),
                bannerSource = itemData.optInt("banner_source", 0),
                slotId = itemData.optInt("slot_id", 0),
                jsonData = itemData.optString("json_data"),
                dlJsonData = itemData.optString("dl_json_data")
        )
    }

    /**
     * Yields the same string as buildSeeAllLinkTrackData: a see_all_link base whose data holds
     * only the layout fields.
     */
    fun buildSeeAllLinkData() : String {
        val trackData = buildTrackBase("see_all_link")
        val data = JSONObject().apply {
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        trackData.put("data", data)
        return trackData.toString()
    }

    fun buildSeeAllLinkTrackData() : String {
        val trackData = buildTrackBase("see_all_link")
        val data = JSONObject().apply {
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        trackData.put("data", data)
        return trackData.toString()
    }

    fun buildSeeMoreCardData() : String {
        val trackData = buildTrackBase("see_more_card")
        val data = JSONObject().apply {
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        trackData.put("data", data)
        return trackData.toString()
    }

    /**
     * Returns a new JSONObject on every call, so each builder adds to its own copy; the
     * pageSection literal is shared by every payload built here.
     */
    fun buildTrackBase(targetType: String): JSONObject {
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", "shopee_food")
        trackData.put("targetType", targetType)
        return trackData
    }

    fun buildOutletCardData(store: JSONObject): String {
        val trackData = buildTrackBase("outlet_card")
        val data = JSONObject().apply {
            // store_id is written as outlet_id; optInt gives 0 when store_id or location is
            // missing or not numeric.
            put("outlet_id", store.optInt("store_id"))
            put("location", store.optInt("location"))
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        trackData.put("data", data)
        return trackData.toString()
    }

    fun buildBannerTrackData(banner: JSONObject): String {
        val trackData = buildTrackBase("banner")
        val data = JSONObject()
        val bannerMetadata = banner.optJSONObject("banner_metadata")
        data.put("banner_url", banner.optString("image_url"))
        data.put("location", banner.optInt("location"))
        // Without banner_metadata, banner_id, campaign_unit_id, banner_source and extension fall
        // back to an empty string but slot_id falls back to 0, so a reader of these fields may
        // find either a number or a string.
        data.put("banner_id", bannerMetadata?.optInt("banner_id") ?: "")
        data.put("image_hash", banner.optString("image_hash"))
        data.put("campaign_unit_id", bannerMetadata?.optInt("campaign_unit_id") ?: "")
        data.put("banner_source", bannerMetadata?.optInt("source") ?: "")
        // extension carries the metadata's dl_json_data value.
        data.put("extension", bannerMetadata?.optString("dl_json_data") ?: "")
        data.put("slot_id", bannerMetadata?.optInt("slot_id") ?: 0)
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        // ads_data gets metadata fields only when banner_metadata exists; there slot_id is read
        // with optString, so a metadata slot_id of 7 appears as 7 in data and as "7" in ads_data.
        val adsData = JSONObject().apply {
            put("target_url", banner.optString("target_url"))
            put("image_hash", banner.optString("image_hash"))

            val bannerMetadata = banner.optJSONObject("banner_metadata")
            bannerMetadata?.let {
                put("campaign_unit_id", it.optInt("campaign_unit_id"))
                put("banner_id", it.optInt("banner_id"))
                put("banner_source", it.optInt("source"))
                put("slot_id", it.optString("slot_id"))
                put("json_data", it.optString("json_data"))
                put("dl_json_data", it.optString("dl_json_data"))
            }
        }
        trackData.put("ads_data", adsData)
        return trackData.toString()
    }

    /**
     * These getters add no logic; each returns the result of the matching build function.
     */
    fun getSeeMoreCardData(): String {
        return buildSeeMoreCardData()
    }

    fun getOutletCardData(store: JSONObject): String {
        return buildOutletCardData(store)
    }

    fun getBannerTrackData(banner: JSONObject): String {
        return buildBannerTrackData(banner)
    }

}
