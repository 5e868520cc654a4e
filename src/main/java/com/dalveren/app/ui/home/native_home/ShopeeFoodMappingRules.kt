/*
 * Turns a home-feed JSON response into what a food module shows: banners, store cards with a
 * closing "see more" card, tracking strings, a store deep link, and display text. Banners come
 * from the first entry of data.space_banners, and stores from data.stores, capped at ten. Both
 * lists are tagged in place with a "location" index, so the caller's JSON objects are changed.
 * Per-item methods check the is_see_more flag to choose the view type and tracking data. Labels
 * come from DynamicResourceUtils with an R.string fallback.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.ui.home.native_home.service.NearbyLocationCache
import com.dalveren.app.ui.home.native_home.tracker.TrackDataBuilder
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import kotlin.math.roundToInt

class ShopeeFoodMappingRules {

    /**
     * Returns the banners of the first banner space, each tagged with its position.
     */
    @Throws(JSONException::class)
    fun getBanners(endpoint: JSONObject): JSONArray {
        val spaceBanners = endpoint.optJSONObject("data")
            ?.optJSONArray(KEY_SPACE_BANNERS)
        // takeIf keeps get(0) from running on an empty array, and the null then falls through to
        // the empty result. Only the first banner space is ever read.
        val bannerArray = spaceBanners?.takeIf { it.length() > 0 }
            ?.get(0)?.let { it as JSONObject }
            ?.optJSONArray(KEY_BANNER)
        if (bannerArray != null) {
            (0 until bannerArray.length()).forEach {
                val banner = bannerArray.optJSONObject(it)
                // The index is written into the banner object itself, so calling this again just
                // writes the same values again.
                banner?.put("location", it)
            }
        } else return JSONArray()
        return bannerArray
    }

    /**
     * Each count call runs getBanners again, so it walks and tags the banners once more.
     */
    @Throws(JSONException::class)
    fun getBannerCount(endpoint: JSONObject): Int {
        val bannerArray = this.getBanners(endpoint)
        return bannerArray.length()
    }

    @Throws(JSONException::class)
    fun showBanners(endpoint: JSONObject): Boolean {
        return this.getBannerCount(endpoint) > 0
    }

    /**
     * Auto-switching needs at least two banners, so a single banner is shown but stays still.
     */
    @Throws(JSONException::class)
    fun autoSwitchBanners(endpoint: JSONObject): Boolean {
        return this.getBannerCount(endpoint) > 1
    }

    @Throws(JSONException::class)
    fun getBannerImpressionData(banner: JSONObject): String {
        return TrackDataBuilder.buildBannerTrackData(banner)
    }

    @Throws(JSONException::class)
    fun getBannerClickData(banner: JSONObject): String {
        return TrackDataBuilder.getBannerTrackData(banner)
    }

    fun getBannerItemImg(banner: JSONObject): String {
        return banner.optString("image_url")
    }

    fun getBannerAction(banner: JSONObject): String {
        return banner.optString("target_url")
    }

    fun getModuleTitle(): String {
        return DynamicResourceUtils.getInstance().getString(
            "home_label_shopee_food",
            R.string.home_label_shopee_food
        ).uppercase(Locale.getDefault())
    }

    @Throws(JSONException::class)
    fun getHeaderSeeMoreImpressionData(): String {
        return TrackDataBuilder.buildSeeAllLinkTrackData()
    }

    @Throws(JSONException::class)
    fun getHeaderSeeMoreClickData(): String {
        return TrackDataBuilder.buildSeeAllLinkData()
    }

    @Throws(JSONException::class)
    fun getStores(data: JSONObject): JSONArray {
        val storeArray = data.optJSONObject("data")
            ?.optJSONArray(KEY_STORES) ?: JSONArray()
        // This takes the smaller of the array length and the limit: 14 stores give 10, and 3
        // stores give 3.
        val storeCount = if (storeArray.length() < LIMIT_STORES_DISPLAY_IN_THE_LIST) storeArray.length() else LIMIT_STORES_DISPLAY_IN_THE_LIST
        val storeToDisplay = JSONArray()
        (0 until storeCount).forEach {
            val store = storeArray.optJSONObject(it)
            // Entries that are not objects are skipped, but location stays the index in the source
            // array, so it can have gaps.
            if (store != null) {
                store.put("location", it)
                storeToDisplay.put(store)
            }
        }

        // Because the limit and the threshold are both 10, the card is added only when all ten
        // slots hold objects. For example, 12 stores with one null among the first ten give 9
        // items and no card.
        if (this.needSeeMore(storeToDisplay)) {
            storeToDisplay.put(createSeeMore())
        }

        return storeToDisplay
    }

    fun getItemType(item: JSONObject): String {
        return if (isItemSeeMore(item)) {
            "shopee_food_more"
        } else {
            "shopee_food_item"
        }
    }

    /**
     * optBoolean gives false when the key is missing, so real stores count as regular items.
     */
    fun isItemSeeMore(item: JSONObject): Boolean {
        return item.optBoolean(KEY_SEE_MORE)
    }

    @Throws(JSONException::class)
    fun getItemImpressionData(item: JSONObject): String {
        return if (isItemSeeMore(item)) {
            getSeeMoreCardImpressionData()
        } else {
            getStoreImpressionData(item)
        }
    }

    @Throws(JSONException::class)
    fun getStoreImpressionData(store: JSONObject): String {
        return TrackDataBuilder.getOutletCardData(store)
    }

    @Throws(JSONException::class)
    fun getSeeMoreCardImpressionData(): String {
        return TrackDataBuilder.getSeeMoreCardData()
    }

    @Throws(JSONException::class)
    fun getItemClickData(item: JSONObject): String {
        return if (isItemSeeMore(item)) {
            getSeeMoreCardClickData()
        } else {
            getStoreClickData(item)
        }
    }

    @Throws(JSONException::class)
    fun getStoreClickData(store: JSONObject): String {
        return TrackDataBuilder.buildOutletCardData(store)
    }

    fun getStoreAction(store: JSONObject): String {
        val storeId = store.optInt("store_id")
        // With no cached location, both coordinates are 0.0.
        val latitude = NearbyLocationCache.lastLocation?.latitude ?: 0.0
        val longitude = NearbyLocationCache.lastLocation?.longitude ?: 0.0
        // Locale.ENGLISH keeps a dot as the decimal mark, and %f prints six decimals, so 10.5
        // becomes "10.500000". A missing store_id becomes 0.
        return String.format(Locale.ENGLISH, "rn/@shopee-rn/now-food/SHOP?shopId.s=%d&latitude.i=%f&longtitude.i=%f", storeId, latitude, longitude)
    }

    @Throws(JSONException::class)
    fun getSeeMoreCardClickData(): String {
        return TrackDataBuilder.buildSeeMoreCardData()
    }

    fun getTextSeeMore(): String {
        return DynamicResourceUtils.getInstance().getString(
            "label_see_more",
            R.string.label_see_more
        )
    }

    fun getStoreLogo(item: JSONObject): String {
        val logo = item.optString(KEY_LOGO)
        // A missing or empty logo uses the bundled default drawable. Any other value goes through
        // MappingRules.generateFullUrl.
        return if (TextUtils.isEmpty(logo)) {
            defaultStoreLogo()
        } else {
            MappingRules.generateFullUrl(logo)
        }
    }

    fun defaultStoreLogo(): String {
        return "res://drawable?name=com_ixtefen_shopee_ic_product_default"
    }

    fun getStoreOverlay(item: JSONObject): String {
        // Unlike the logo, there is no empty check, so an empty value goes straight to
        // generateFullUrl.
        val logo = item.optString(KEY_OVERLAY)
        return MappingRules.generateFullUrl(logo)
    }

    fun getStoreName(item: JSONObject): String {
        return item.optString(KEY_NAME)
    }

    fun getRatingScore(item: JSONObject): String {
        // One decimal place, so 4.36 shows as "4.4". A missing rating makes optDouble return NaN,
        // which prints as "NaN".
        return String.format(
            Locale.ENGLISH, "%.1f", item.optDouble(KEY_RATING_SCORE)
        )
    }

    fun getEta(item: JSONObject): String {
        val minute = DynamicResourceUtils.getInstance().getString(
            "home_text_shopee_food_min",
            R.string.home_text_shopee_food_min
        )
        // eta is given in seconds
        val eta = item.optDouble(KEY_ETA)
        // Seconds are rounded to the nearest minute, so 1530 s becomes 25.5 and then 26. A missing
        // eta gives NaN, and roundToInt throws on NaN.
        val etaInMinute = (eta / 60).roundToInt()
        // This code adds no space between the number and the unit.
        return etaInMinute.toString() + minute
    }

    fun needSeeMore(data: JSONArray): Boolean {
        // Compares the list of already-capped stores with the threshold, so it can only be true at
        // exactly ten entries.
        return data.length() >= NEED_SEEMORE_IN_STORE_LIST
    }

    @Throws(JSONException::class)
    fun createSeeMore(): JSONObject {
        // The is_see_more flag is what getItemType, getItemImpressionData and getItemClickData use
        // to tell this card from a store.
        return JSONObject()
            .put(KEY_SEE_MORE, true)
            .put(KEY_IMG, DRAWABLE_SEE_MORE)
            .put(
                KEY_TEXT,
                DynamicResourceUtils.getInstance().getString("label_see_more", R.string.label_see_more)
            )
    }

    companion object {
        private const val KEY_SPACE_BANNERS = "space_banners"
        private const val KEY_BANNER = "banners"
        private const val KEY_STORES = "stores"
        private const val KEY_NAME = "name"
        const val KEY_SEE_MORE = "is_see_more"
        private const val KEY_RATING_SCORE = "rating_score"
        private const val KEY_ETA = "eta"
        private const val KEY_LOGO = "logo"
        private const val KEY_OVERLAY = "overlay_image"
        private const val KEY_IMG = "img"
        private const val KEY_TEXT = "text"
        /**
         * Caps how many stores getStores keeps from the response.
         */
        const val LIMIT_STORES_DISPLAY_IN_THE_LIST = 10
        /**
         * Must not be larger than the display limit, or the see-more card could never be added.
         */
        const val NEED_SEEMORE_IN_STORE_LIST = 10
        private const val DRAWABLE_SEE_MORE = "res://drawable?name=ic_see_more"
    }
}
