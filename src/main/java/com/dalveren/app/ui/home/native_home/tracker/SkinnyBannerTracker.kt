/*
 * Builds skinny-banner tracking data in two forms. One is BannerAdsParams for ad reporting, read
 * from the camelCase fields of a nested items[0].data object. The other is a home analytics
 * payload assembled from separate click-section, metadata, image-hash and location inputs. The
 * payload envelope comes from getDefaultTrackData, which creates a new object per call with
 * targetType skinny_banner, and the KEY_ constants fix the names of the data fields.
 */
package com.dalveren.app.ui.home.native_home.tracker

import org.json.JSONObject

object SkinnyBannerTracker {
    private const val PAGE_TYPE = "home"
    // Data Key Constants
    private const val KEY_LOCATION = "location"
    private const val KEY_BANNER_ID = "banner_id"
    private const val KEY_IMAGE_HASH = "image_hash"
    private const val KEY_BANNER_URL = "banner_url"
    private const val KEY_CAMPAIGN_UNIT_ID = "campaign_unit_id"
    private const val KEY_BANNER_SOURCE = "banner_source"
    private const val KEY_EXTENSION = "extension"

    private const val TITLE_DEFAULT = ""
    private const val TARGET_TYPE_BANNER = "skinny_banner"

    // Helper to generate base track data JSON structure
    private fun getDefaultTrackData(): JSONObject {
        val trackData = JSONObject()
        trackData.put("pageType", PAGE_TYPE)
        // pageSection takes TITLE_DEFAULT, not a section name as in the other tracker objects.
        trackData.put("pageSection", TITLE_DEFAULT)
        trackData.put("targetType", TARGET_TYPE_BANNER)
        return trackData
    }

    // index selects the entry in itemsData; location is the reported operation type (impression/click)
    fun toBannerItem(
        json: JSONObject,
        index: Int,
        location: Int,
    ): BannerAdsTracker.BannerAdsParams {
        val itemsArray = json.optJSONArray("items")
        // Only the first element of items is read. A missing items array or entry leaves an empty
        // data object, so every field falls back to 0 or an empty string.
        val data = itemsArray?.optJSONObject(0)?.optJSONObject("data") ?: JSONObject()

        val bannerId = data.optLong("bannerId", 0L)
        // For example, index 1 over itemsData [{action a}, {action b}] yields targetUrl b. An
        // out-of-range index or a missing action yields an empty string.
        val targetUrl =
            data.optJSONArray("itemsData")?.optJSONObject(index)?.optString("action") ?: ""
        val imageHash = data.optString("imgHash") ?: ""
        val campaignUnitId = data.optInt("campaignUnitId")
        val slotId = data.optInt("slotId")
        val bannerSource = data.optInt("bannerSource")
        val jsonData = data.optString("jsonData")
        val dlJsonData = data.optString("dlJsonData")

        return BannerAdsTracker.BannerAdsParams(
            operationType = location,
            bannerId = bannerId,
            targetUrl = targetUrl,
            imageHash = imageHash,
            campaignUnitId = campaignUnitId,
            slotId = slotId,
            bannerSource = bannerSource,
            jsonData = jsonData,
            dlJsonData = dlJsonData
        )
    }

    fun buildSkinnyBannerTrackData(
        clickSectionData: JSONObject,
        bannerMetadata: JSONObject,
        imageHash: String,
        location: Int
    ): JSONObject {
        // bannerMetadata supplies the id, campaign unit, source and dl_json_data (sent as
        // extension), and the target_url of clickSectionData becomes banner_url. The image hash
        // and location come straight from the arguments.
        val data = JSONObject().apply {
            put(KEY_BANNER_ID, bannerMetadata.optInt("banner_id"))
            put(KEY_IMAGE_HASH, imageHash)
            put(KEY_BANNER_URL, clickSectionData.optString("target_url"))
            put(KEY_LOCATION, location)
            put(KEY_CAMPAIGN_UNIT_ID, bannerMetadata.optInt("campaign_unit_id"))
            put(KEY_BANNER_SOURCE, bannerMetadata.optInt("source"))
            put(KEY_EXTENSION, bannerMetadata.optString("dl_json_data"))
        }

        return getDefaultTrackData().apply {
            put("data", data)
        }
    }

}
