/*
 * Turns official-mall home items into analytics payloads and into banner ad parameters.
 * toBannerItem maps a banner's snake_case keys into BannerAdsTracker.BannerAdsParams. The other
 * payload builders start from getTrackData5, which makes a fresh envelope with pageSection
 * official_mall_new, and then fill a data object that includes layoutId, layoutType and trackId
 * read from DSLDataLoader at call time. The banner variants differ in whether fields come from a
 * nested banner_metadata object or from the item's own keys, and the metadata variants also attach
 * an ads_data block. The three getItemTrack* dispatchers choose a brand, shop or see-more-card
 * payload from the item's type key and its isBrand flag.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.net.Uri
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object OfficialMallTrackBuilder {

    /**
     * Every envelope from getTrackData5 carries this pageSection.
     */
    private const val MODULAR_PAGE_SECTION = "official_mall_new"

    /**
     * Reads snake_case keys straight from the item. Missing numbers become 0 and missing strings
     * become "", so a banner without banner_id is reported with bannerId 0. operationType (a
     * TrackingOperationType value: impression or click) is passed through unchanged.
     */
    fun toBannerItem(item: JSONObject, operationType: Int): BannerAdsTracker.BannerAdsParams {
        // banner_id is read as a Long, while campaign_unit_id, banner_source and slot_id are read
        // as Ints. A numeric string such as "42" is still accepted by the opt getters, but other
        // strings fall back to the defaults.
        val itemData = item
        val bannerId = itemData.optLong("banner_id", 0L)
        val targetUrl = itemData.optString("target_url") ?: ""
        val imageHash = itemData.optString("image_hash") ?: ""
        val campaignUnitId = itemData.optInt("campaign_unit_id")
        val bannerSource = itemData.optInt("banner_source", 0)
        val slotId = itemData.optInt("slot_id", 0)
        // json_data and dl_json_data are passed through as raw strings; a nested JSON object in
        // either arrives in its serialized text form.
        val jsonData = itemData.optString("json_data")
        val dlJsonData = itemData.optString("dl_json_data")

        return BannerAdsTracker.BannerAdsParams(
            operationType = operationType,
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

    fun getBannerTrackData(itemData: JSONObject): JSONObject {
        // Display fields come from the item, and banner fields come from the nested
        // banner_metadata. Without metadata, data lacks campaign_unit_id, banner_id, banner_source
        // and extension entirely instead of holding zeros.
        val trackData = getTrackData5("banner")
        val data = JSONObject()
        data.put("banner_url", itemData.optString("image_url"))
        data.put("location", itemData.optInt("location"))
        data.put("image_hash", itemData.optString("image_hash"))
        
        // Mapped fields from metadata if available
        val metadata = itemData.optJSONObject("banner_metadata")
        if (metadata != null) {
            data.put("campaign_unit_id", metadata.optInt("campaign_unit_id"))
            data.put("banner_id", metadata.optInt("banner_id"))
            // The metadata key source is reported as banner_source, and dl_json_data is reported
            // as extension.
            data.put("banner_source", metadata.optInt("source"))
            data.put("extension", metadata.optString("dl_json_data"))
        }

        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)

        // Ads Data mapping
        val adsData = JSONObject()
        adsData.put("target_url", itemData.optString("target_url"))
        adsData.put("image_hash", itemData.optString("image_hash"))
        if (metadata != null) {
            adsData.put("campaign_unit_id", metadata.optInt("campaign_unit_id"))
            adsData.put("banner_id", metadata.optInt("banner_id"))
            adsData.put("banner_source", metadata.optInt("source"))
            adsData.put("slot_id", metadata.optString("slot_id"))
            adsData.put("json_data", metadata.optString("json_data"))
            adsData.put("dl_json_data", metadata.optString("dl_json_data"))
        }
        trackData.put("ads_data", adsData)
        
        return trackData
    }

    fun getBannerTrackDataWithLocation(itemData: JSONObject, location: Int): JSONObject {
        // Unlike getBannerTrackData, every banner field comes from the item's own top-level keys,
        // location comes from the caller, and no ads_data is added; missing numeric fields are
        // sent as 0.
        val trackData = getTrackData5("banner")
        val data = JSONObject()
        data.put("location", location)
        data.put("banner_url", itemData.optString("image_url"))
        data.put("banner_id", itemData.optInt("banner_id"))
        data.put("campaign_unit_id", itemData.optInt("campaign_unit_id"))
        data.put("banner_source", itemData.optInt("banner_source"))
        data.put("extension", itemData.optString("dl_json_data"))
        data.put("image_hash", itemData.optString("image_hash"))
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        
        trackData.put("data", data)
        return trackData
    }

    fun getBannerTrackDataWithAds(itemData: JSONObject): JSONObject {
        // Yields the same keys and values as getBannerTrackData for the same item and loader
        // state.
        val trackData = getTrackData5("banner")
        val data = JSONObject()
        
        data.put("location", itemData.optInt("location"))
        data.put("banner_url", itemData.optString("image_url"))
        data.put("image_hash", itemData.optString("image_hash"))
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        
        val metadata = itemData.optJSONObject("banner_metadata")
        if (metadata != null) {
            data.put("campaign_unit_id", metadata.optInt("campaign_unit_id"))
            data.put("banner_id", metadata.optInt("banner_id"))
            data.put("banner_source", metadata.optInt("source"))
            data.put("extension", metadata.optString("dl_json_data"))
        }

        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)

        // Ads Data mapping for structure
        val adsData = JSONObject()
        adsData.put("target_url", itemData.optString("target_url"))
        adsData.put("image_hash", itemData.optString("image_hash"))
        if (metadata != null) {
            adsData.put("campaign_unit_id", metadata.optInt("campaign_unit_id"))
            adsData.put("banner_id", metadata.optInt("banner_id"))
            adsData.put("banner_source", metadata.optInt("source"))
            adsData.put("slot_id", metadata.optString("slot_id"))
            adsData.put("json_data", metadata.optString("json_data"))
            adsData.put("dl_json_data", metadata.optString("dl_json_data"))
        }
        trackData.put("ads_data", adsData)

        return trackData
    }

    fun getRecommendedBrandTrackData(itemData: JSONObject): JSONObject {
        // Copies the item's camelCase imageUrl unchanged, whereas the WithImage and String
        // variants read image and pass it through MappingRules.generateFullUrl.
        val trackData = getTrackData5("recommended_brand")
        val data = JSONObject()
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        data.put("image_url", itemData.optString("imageUrl"))
        trackData.put("data", data)
        return trackData
    }

    fun getRecommendedBrandTrackDataWithImage(itemData: JSONObject): JSONObject {
        // Called by getItemTrackObjectByType for brand items.
        val trackData = getTrackData5("recommended_brand")
        val data = JSONObject()
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        
        val imageUrl = itemData.optString("image")
        data.put("image_url", MappingRules.generateFullUrl(imageUrl))
        
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData
    }

    fun getRecommendedBrandTrackString(itemData: JSONObject): String {
        // Builds the same payload as getRecommendedBrandTrackDataWithImage, serialized to a
        // String; getItemTrackString uses it for brand items.
        val trackData = getTrackData5("recommended_brand")
        val data = JSONObject()
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        
        val imageUrl = itemData.optString("image")
        data.put("image_url", MappingRules.generateFullUrl(imageUrl))
        
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }

    fun getInfoButtonTrackData(): String {
        // Carries no item fields, only targetType info_button and the layout context.
        val trackData = getTrackData5("info_button")
        val data = JSONObject()
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }

    fun getItemTrackString(itemData: JSONObject): String {
        // For example, item_type shopee_mall_item with isBrand true gives the brand payload. With
        // isBrand false or absent (optBoolean defaults to false), it gives the shop payload. Any
        // other or missing item_type falls through to the see-more card.
        return if (itemData.optString("item_type") == "shopee_mall_item") {
            if (itemData.optBoolean("isBrand")) {
                getRecommendedBrandTrackString(itemData)
            } else {
                getShopTrackString(itemData)
            }
        } else {
            getSeeMoreCardTrackString()
        }
    }

    fun getItemTrackObject(itemData: JSONObject, location: Int): JSONObject {
        // Branches on the key type rather than item_type, so an item that carries only item_type
        // always lands in the see-more-card branch. Non-brand shops get the caller's location.
        return if (itemData.optString("type") == "shopee_mall_item") {
            if (itemData.optBoolean("isBrand")) {
                getRecommendedBrandTrackData(itemData)
            } else {
                getShopTrackObjectWithLocation(itemData, location)
            }
        } else {
            getSeeMoreCardTrackObject()
        }
    }

    fun getItemTrackObjectByType(itemData: JSONObject): JSONObject {
        // Branches on item_type like getItemTrackString but returns objects, using the brand
        // builder that resolves the image and the shop builder that reads location from the item.
        return if (itemData.optString("item_type") == "shopee_mall_item") {
            if (itemData.optBoolean("isBrand")) {
                getRecommendedBrandTrackDataWithImage(itemData)
            } else {
                getShopTrackObject(itemData)
            }
        } else {
            getSeeMoreCardTrackObjectPlain()
        }
    }

    fun getEmptyTrackData(): JSONObject {
        // Holds an envelope with an empty targetType plus the layout context only.
        val trackData = getTrackData5("")
        val data = JSONObject()
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData
    }

    fun getSeeMoreCardTrackString(): String {
        // Serialized counterpart of getSeeMoreCardTrackObject.
        val trackData = getTrackData5("see_more_card")
        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }

    fun getSeeMoreLinkTrackString(): String {
        // Has the same shape as the see-more-card string, with targetType see_more_link.
        val trackData = getTrackData5("see_more_link")
        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData.toString()
    }

    fun getSeeMoreCardTrackObject(): JSONObject {
        // Called by getItemTrackObject; it has the same content as getSeeMoreCardTrackObjectPlain,
        // which getItemTrackObjectByType uses.
        val trackData = getTrackData5("see_more_card")
        val data = JSONObject()
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData
    }

    fun getSeeMoreCardTrackObjectPlain(): JSONObject {
        val trackData = getTrackData5("see_more_card")
        val data = JSONObject()
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        trackData.put("data", data)
        return trackData
    }

    fun getShopTrackString(itemData: JSONObject): String {
        val trackData = getTrackData5("shop")
        val data = JSONObject()
        
        // An item without url makes this parse the empty string. If the URL has no smtt query
        // parameter, getQueryParameter returns null and put then removes the key, so
        // shop_banner_id is left out rather than sent. A query of smtt=7 gives shop_banner_id "7"
        // as a string.
        val urlString = itemData.optString("url")
        val url = Uri.parse(urlString)
        val smttParam = url.getQueryParameter("smtt")

        data.put("shop_url", urlString)
        data.put("location", itemData.optInt("location"))
        // shopid is read as an Int. The recommendation fields are sent even when empty, unlike the
        // live builder, which omits blank ones.
        data.put("shopid", itemData.optInt("shopid"))
        data.put("shop_banner_id", smttParam)
        data.put("recommendation_algorithm", itemData.optString("recommendation_algorithm"))
        data.put("recommendation_info", itemData.optString("recommendation_info"))
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        
        trackData.put("data", data)
        return trackData.toString()
    }

    fun getShopTrackObjectWithLocation(itemData: JSONObject, location: Int): JSONObject {
        // Has the same fields as getShopTrackString, but location comes from the caller and the
        // result stays a JSONObject for further edits.
        val trackData = getTrackData5("shop")
        val data = JSONObject()
        
        val url = Uri.parse(itemData.optString("url"))
        data.put("shop_banner_id", url.getQueryParameter("smtt"))
        
        data.put("shop_url", itemData.optString("url"))
        data.put("location", location)
        data.put("shopid", itemData.optInt("shopid"))
        data.put("recommendation_algorithm", itemData.optString("recommendation_algorithm"))
        data.put("recommendation_info", itemData.optString("recommendation_info"))
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        
        trackData.put("data", data)
        return trackData
    }

    fun getShopTrackObject(itemData: JSONObject): JSONObject {
        // Has the same fields as getShopTrackString, returned as a JSONObject.
        val trackData = getTrackData5("shop")
        val data = JSONObject()
        
        val url = Uri.parse(itemData.optString("url"))
        data.put("shop_banner_id", url.getQueryParameter("smtt"))

        data.put("shop_url", itemData.optString("url"))
        data.put("location", itemData.optInt("location"))
        data.put("shopid", itemData.optInt("shopid"))
        data.put("recommendation_algorithm", itemData.optString("recommendation_algorithm"))
        data.put("recommendation_info", itemData.optString("recommendation_info"))
        
        // Use DSLDataLoader
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        
        trackData.put("data", data)
        return trackData
    }

    fun getTrackData5(targetType: String): JSONObject {
        // Creates a new envelope on every call, so callers may add data and ads_data without
        // affecting other payloads.
        val trackData = JSONObject()
        trackData.put("pageType", "home")
        trackData.put("pageSection", MODULAR_PAGE_SECTION)
        trackData.put("targetType", targetType)
        return trackData
    }
}
