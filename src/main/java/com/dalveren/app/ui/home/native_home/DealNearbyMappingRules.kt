/*
 * Maps the deals-nearby home section's JSON into display values, deep links and tracking payloads.
 * Outlets and banners are prepared first by getOutlets and getBanners, which write
 * "location_index" (and for banners a "bannerId") into the shared item objects. The impression and
 * click builders later read those fields back, so the preparation must run before them. Deep links
 * embed the coordinates cached in NearbyLocationCache. Every tracking payload also carries the
 * layout fields held by DSLDataLoader at call time.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.service.NearbyLocationCache
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.Locale

class DealNearbyMappingRules {
    fun headerText(): String {
        return DynamicResourceUtils.get().getString(
            "sp_label_deals_nearby",
            R.string.sp_label_deals_nearby,
        ).uppercase(Locale.getDefault())
    }

    /**
     * Runs getBanners, so each call also rewrites every banner's location_index and bannerId.
     */
    fun isBannerVisible(banners: JSONArray): Boolean {
        return getBanners(banners).length() > 0
    }

    fun seeMoreString(): String {
        return DynamicResourceUtils.get().getString(
            "label_see_more_camel",
            R.string.label_see_more_camel,
        )
    }

    fun seeMoreCardString(): String {
        return DynamicResourceUtils.get().getString(
            "label_see_more",
            R.string.label_see_more,
        )
    }

    fun isSeeMoreVisible(jsonObject: JSONObject): Boolean {
        return jsonObject.optBoolean("seeMoreVisible")
    }

    /**
     * Lists of up to 9 outlets are tagged in place and returned as the same array. Longer lists,
     * including exactly 10, are cut to their first 10 outlets in a new array, followed by a
     * see-more card at index 10. For example, 12 outlets give 11 entries: indices 0–9, then the
     * see-more card.
     */
    fun getOutlets(outlets: JSONArray): JSONArray {
        val itemTotal = outlets.length()
        val maxItem = MAX_ITEM_DEAL_NEARBY

        if (itemTotal <= maxItem - 1) {
            for (index in 0 until itemTotal) {
                val outlet = outlets.optJSONObject(index)
                outlet?.put(LOCATION_KEY, index)
            }
            return outlets
        }

        val result = JSONArray()
        (0 until maxItem).forEach() { index ->
            val outlet = outlets.optJSONObject(index)
            outlet?.put(LOCATION_KEY, index)
            result.put(outlet)
        }

        // Add "see more" item
        result.put(JSONObject().apply {
            put(SEE_MORE_VISIBLE_KEY, true)
            put(LOCATION_KEY, maxItem)
        })

        return result
    }

    fun getDistance(jsonObject: JSONObject): String {
        // optDouble returns NaN when the field is missing or non-numeric. NaN fails every range
        // check in convertDistanceUnit and truncates to 0, so the result is "0 m".
        val distanceInMeter = jsonObject.optDouble("distance")
        return convertDistanceUnit(distanceInMeter)
    }

    fun getItemSeeMoreLink(): String {
        // With no cached location, both coordinates fall back to 0.0 in the link.
        val lat = NearbyLocationCache.lastLocation?.latitude ?: 0.0
        val lng = NearbyLocationCache.lastLocation?.longitude ?: 0.0
        return "rn/@shopee-rn/localservice/INDEX?tabName=nearby&dp_from_source=34_ls_home_lsmodule&latitude=$lat&longitude=$lng"
    }

    fun getSeeMoreLink(): String {
        val lat = NearbyLocationCache.lastLocation?.latitude ?: 0.0
        val lng = NearbyLocationCache.lastLocation?.longitude ?: 0.0
        return "rn/@shopee-rn/localservice/INDEX?tabName=home&dp_from_source=34_ls_home_lsmodule&latitude=$lat&longitude=$lng"
    }

    fun getOutletAppRl(jsonObject: JSONObject): String {
        val lat = NearbyLocationCache.lastLocation?.latitude ?: 0.0
        val lng = NearbyLocationCache.lastLocation?.longitude ?: 0.0
        val outletId = jsonObject.optString("id")
        val publishId = jsonObject.optString("search_id")
        return "rn/@shopee-rn/localservice/OUTLET_DETAIL?outletId=$outletId&dp_from_source=34_ls_home_lsmodule&latitude=$lat&longitude=$lng&publishId=$publishId"
    }

    fun getName(jsonObject: JSONObject): String {
        return jsonObject.optString("name")
    }

    fun getLocation(jsonObject: JSONObject): String {
        return jsonObject.optString("location")
    }

    fun isEnableRibbonCountryTH_VN(jsonObject: JSONObject): Boolean {
        return getCaptionWoValue(jsonObject).isNotEmpty() ||
                getCaptionValue(jsonObject).isNotEmpty()
    }

    fun isEnableRibbonCountryID(jsonObject: JSONObject): Boolean {
        // Compares this build's country code with Indonesia
        return getCaption(jsonObject).isNotEmpty() && "CO" == "ID"
    }

    fun getCaptionWoValue(jsonObject: JSONObject): String {
        return jsonObject.optString("caption_wo_value")
    }

    fun getCaptionValue(jsonObject: JSONObject): String {
        return jsonObject.optString("caption_value")
    }

    fun getOutLetImgUrl(jsonObject: JSONObject): String {
        val hash = jsonObject.optString("hash")
        return if (hash.isEmpty()) "res://drawable?name=ic_deal_nearby_default" else hash
    }

    /**
     * A device language of "en" reads "caption"; any other language reads "caption_local".
     */
    fun getCaption(jsonObject: JSONObject): String {
        val locale = ShopeeApplication.get().component.deviceStore().getLanguage()
        return if (locale == "en") {
            jsonObject.optString("caption")
        } else {
            jsonObject.optString("caption_local")
        }
    }

    fun getBanners(banners: JSONArray): JSONArray {
        // The counter starts at the current epoch millis and rises by one per banner. Ids are
        // therefore distinct within one call, and a later call hands out new ids.
        var unique = Date().time
        repeat(banners.length()) { index ->
            banners.optJSONObject(index)?.apply {
                put(LOCATION_KEY, index)
                put("bannerId", unique)
                unique++
            }
        }
        return banners
    }

    fun getBannerActionUrl(jsonObject: JSONObject): String {
        return jsonObject.optString("redirect_url")
    }

    fun getBannerImgUrl(jsonObject: JSONObject): String {
        return jsonObject.optString("hash")
    }

    /**
     * Reads location_index and bannerId, so it expects getBanners to have run on this object.
     * Otherwise both fields come out as 0.
     */
    fun getBannerUBTImpression(jsonObject: JSONObject): String {
        val bannerImgUrl = getBannerImgUrl(jsonObject)
        val locationIndex = jsonObject.optInt(LOCATION_KEY)
        val bannerId = jsonObject.optLong("bannerId")
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("banner_url", bannerImgUrl)
                put("location", locationIndex)
                put("banner_id", bannerId)
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "banner")
            put("data", data)
        }.toString()
    }

    /**
     * Distance goes into the payload as optInt, a whole number of meters, unlike the rounded text
     * from getDistance.
     */
    fun getOutletUBTImpression(jsonObject: JSONObject): String {
        if (isSeeMoreVisible(jsonObject))
            return getSeeMoreCardUBTImpression()

        val outletId = jsonObject.optInt("id")
        val locationIndex = jsonObject.optInt(LOCATION_KEY)
        val city = jsonObject.optString("location")
        val outletRegularPro = jsonObject.optString("caption")
        val distance = jsonObject.optInt("distance")
        val searchId = jsonObject.optString("search_id")
        val abGroup = jsonObject.optString("ab_group")
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("outlet_id", outletId)
                put("location", locationIndex)
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
                put("city", city)
                put("outlet_regular_pro", outletRegularPro)
                put("distance", distance)
                put("search_id", searchId)
                put("ab_group", abGroup)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "outlet_card")
            put("data", data)
        }.toString()
    }

    /**
     * Builds the same payload as getOutletUBTImpression. The two differ only in the see-more
     * payload they fall back to.
     */
    fun getOutletUBTClick(jsonObject: JSONObject): String {
        if (isSeeMoreVisible(jsonObject))
            return getSeeMoreCardUBTClick()

        val outletId = jsonObject.optInt("id")
        val locationIndex = jsonObject.optInt(LOCATION_KEY)
        val city = jsonObject.optString("location")
        val outletRegularPro = jsonObject.optString("caption")
        val distance = jsonObject.optInt("distance")
        val searchId = jsonObject.optString("search_id")
        val abGroup = jsonObject.optString("ab_group")
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("outlet_id", outletId)
                put("location", locationIndex)
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
                put("city", city)
                put("outlet_regular_pro", outletRegularPro)
                put("distance", distance)
                put("search_id", searchId)
                put("ab_group", abGroup)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "outlet_card")
            put("data", data)
        }.toString()
    }

    fun getBannerUBTClick(jsonObject: JSONObject): String {
        val bannerImgUrl = getBannerImgUrl(jsonObject)
        val locationIndex = jsonObject.optInt(LOCATION_KEY)
        val bannerId = jsonObject.optLong("bannerId")
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("banner_url", bannerImgUrl)
                put("location", locationIndex)
                put("banner_id", bannerId)
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "banner")
            put("data", data)
        }.toString()
    }

    private fun getSeeMoreCardUBTImpression(): String {
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "see_more_card")
            put("data", data)
        }.toString()
    }

    private fun getSeeMoreCardUBTClick(): String {
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "see_more_card")
            put("data", data)
        }.toString()
    }

    fun getSeeAllLabelUBTClick(): String {
        return JSONObject().apply {
            val data = JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            }
            put("pageType", "home")
            put("pageSection", "deals_nearby")
            put("targetType", "see_all_link")
            put("data", data)
        }.toString()
    }

    /**
     * The value is in meters. Below 1000 it is truncated, so 850.7 gives "850 m". From 1000 it is
     * rounded to 2 decimals: 2345 → round(234.5)=235 → 2.35 → "2.35 km". From 10000 it is rounded
     * to 1 decimal: 12345 → 12.3 → "12.3 km". From 100000 it is rounded to whole km as a double:
     * 150000 → "150.0 km".
     */
    private fun convertDistanceUnit(distance: Double): String {
        return try {
            var unit = "m"

            var resString = distance.toLong().toString()
            if (distance >= 100000) { // Should convert to KM
                resString = Math.round((distance / 1000)).toDouble().toString()
                unit = "km"
            } else if (distance >= 10000) { // 10 km up to 100 km
                // Rounding can reach 100.0 here: 99960 → round(999.6)=1000 → "100.0 km". A 1–10 km
                // value can likewise become 10.0, giving "10.00 km".
                resString = padTrailingZero((Math.round((distance / 100)).toDouble() / 10), 4)
                unit = "km"
            } else if (distance >= 1000) { // 1 km up to 10 km
                resString = padTrailingZero((Math.round((distance / 10)).toDouble() / 100), 4)
                unit = "km"
            }
            resString = "$resString $unit"
            resString
        } catch (e: Exception) {
            // Any exception is logged and yields an empty string instead of a distance.
            Logger2.d(e)
            ""
        }
    }

    /**
     * Fills with zeros up to the given length, adding a dot first if there is none: 1.0 with
     * length 4 gives "1.00". Strings already at or over the length stay unchanged.
     */
    private fun padTrailingZero(value: Double, length: Int): String {
        var result = value.toString()
        if (result.length < length) {
            if (!result.contains(".")) result = "$result."
            repeat(length - result.length) {
                result += "0"
            }
        }
        return result
    }

    companion object {
        private const val MAX_ITEM_DEAL_NEARBY = 10
        private const val SEE_MORE_VISIBLE_KEY = "seeMoreVisible"
        private const val LOCATION_KEY = "location_index"
    }
}
