package com.dalveren.app.ui.home.native_home

import com.dalveren.app.ui.home.native_home.tracker.OfficialMallTrackBuilder
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R

import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min

class ShopeeMallMappingRules {

    /**
     * generate Brand of the week card
     */
    private fun generateBOTWCard(homepage: JSONObject): JSONObject {
        return JSONObject().apply {
            put(ITEM_TYPE, TYPE_SHOP_ITEM)
            put("isBrand", true)
            put("image", homepage.optString("homepage_image"))
            put("promo_text", "")
            put("url", AppUrls.mallUrl + "mall#brandoftheweek")
            put("shopid", -1) // -1 : BOTW
        }
    }

    /**
     * Generate the last "More" card to go to mall page
     */
    private fun generateMoreCard(): JSONObject {
        return JSONObject().apply {
            put(ITEM_TYPE, TYPE_MORE_ITEM)
            put("shopid", -2) // -2 : more card
        }
    }

    fun getShopItemMoreClickData(): String = OfficialMallTrackBuilder.getSeeMoreCardTrackString()

    fun getSectionImpressionData(): JSONObject = OfficialMallTrackBuilder.getEmptyTrackData()

    fun getShopeeMallTitle(): String = DynamicResourceUtils.get()
        .getString("label_official_shops_CO", R.string.label_official_shops_SG).uppercase()

    /**
     * Shop objects are taken from res and edited in place, so the caller's response also gains
     * item_type, default url and image, and location. Example: a brand of the week plus five shops
     * with maxCount 3 gives the brand card, three shops and the more card, located 0 to 4.
     */
    fun getItemData(res: JSONObject, maxCount: Int): JSONArray = JSONArray().apply {
        res.optJSONObject("brand_of_the_week")?.let {
            // Putting at index 0 on the still-empty array places the brand card first, and shops
            // are appended after it.
            put(0, generateBOTWCard(it))
        }
        res.optJSONArray("shops")?.let { shopArray ->
            val len = min(shopArray.length(), maxCount)
            for (i in 0 until len) {
                shopArray.optJSONObject(i).apply {
                    put(ITEM_TYPE, TYPE_SHOP_ITEM)
                    // optString returns an empty string for a missing url, so shops without one
                    // fall back to a shop page route built from their shopid.
                    optString("url").takeIf { it.isNullOrEmpty() }?.let {
                        put("url", "rn/SHOP_PAGE?shopid.i=${optInt("shopid")}")
                    }
                    optString("image").takeIf { it.isNullOrEmpty() }?.let {
                        put("image", "res://drawable?name=ic_default_shop_image")
                    }
                }.also { this.put(it) }
            }
            // The more card is added only when a shops array exists, even when that array is empty
            // or maxCount cut it short.
            put(generateMoreCard())
        }
        // Locations are assigned last so that they match the final positions across the brand,
        // shop and more cards.
        for (i in 0 until length()) {
            optJSONObject(i).put("location", i)
        }
    }

    fun getPoint1Text(): String = DynamicResourceUtils.get()
        .getString("label_official_shop_selling_points_1_CO", R.string.label_official_shop_selling_points_1_SG)

    fun getPoint2Text(): String = DynamicResourceUtils.get()
        .getString("label_official_shop_selling_points_2_CO", R.string.label_official_shop_selling_points_2_SG)

    fun getPoint3Text(): String = DynamicResourceUtils.get()
        .getString("label_official_shop_selling_points_3_CO",R.string.label_official_shop_selling_points_3_SG)

    fun getInfoClickData(): String = OfficialMallTrackBuilder.getInfoButtonTrackData()

    fun getSeeMoreClickData(): String = OfficialMallTrackBuilder.getSeeMoreLinkTrackString()

    fun getItemClickData(itemData: JSONObject): String = OfficialMallTrackBuilder.getItemTrackString(itemData)

    /**
     * Counts the banners in the first entry of bannerData. Null or empty input, or a first entry
     * without a banners array, gives 0.
     */
    fun getBannerCount(bannerData: JSONArray?) = bannerData?.let {
        if (it.length() == 0) {
            0
        } else {
            it.optJSONObject(0).optJSONArray("banners")?.length() ?: 0
        }
    } ?: 0

    fun getBannerVisible(bannerData: JSONArray?): Boolean = getBannerCount(bannerData) > 0

    fun getBannerData(bannerData: JSONArray?) = bannerData?.let {
        if (it.length() == 0) {
            null
        } else {
            // Returns the banners array itself with a location index written into each banner, so
            // the input is changed as well.
            it.optJSONObject(0).optJSONArray("banners")?.also { banners ->
                for (i in 0 until banners.length()) {
                    banners.optJSONObject(i).put("location", i)
                }
            }
        }
    }

    fun getBannerClickData(itemData: JSONObject) = OfficialMallTrackBuilder.getBannerTrackData(itemData)

    fun getBannerImpressionDataForSdk(itemData: JSONObject) = OfficialMallTrackBuilder.getBannerTrackDataWithAds(itemData)

    fun getImageUrl(hash: String): String = if (hash.startsWith("res://")) {
        hash
    } else {
        MappingRules.generateFullUrl(hash)
    }

    fun getPoint1Icon(): String = "res://drawable?name=icon_return"
    fun getPoint2Icon(): String = "res://drawable?name=icon_guaranty"
    fun getPoint3Icon(): String = "res://drawable?name=icon_free_shipping"

    fun getItemImpressionDataForSdk(itemData: JSONObject): JSONObject = OfficialMallTrackBuilder.getItemTrackObjectByType(itemData)

    companion object {
        const val TYPE_SHOP_ITEM = "shopee_mall_item"
        const val TYPE_MORE_ITEM = "shopee_mall_more"
        //json
        const val ITEM_TYPE = "item_type"
    }
}
