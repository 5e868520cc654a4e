/*
 * Turns the digital-products home JSON into values a template layer reads: item type names, banner
 * and slider arrays, strike-through flags, text colors and tracking strings. One feature toggle
 * picks the source. When it is off, banner and slider lists come from typed groups under
 * endpoint1.data.banners. When it is on, they come from the "banner" and "icon" arrays under
 * endpoint2.data. Each list passes through addLocationProperty, which writes position, an id and
 * divider flags into each entry in place. getSliderData caps long lists and appends a see-more
 * card, which isSeemoreCard, getDigitalItemType and the item tracking methods detect by its
 * "seemoreData" object.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.cell.virtualview.DigitalProductCell
import com.dalveren.app.ui.home.native_home.tracker.DigitalProductTracker
import com.dalveren.app.ui.home.native_home.tracker.HomeCircleTrackerUtils
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class DigitalProductMappingRules {

    /**
     * Mutates the given array and returns the same instance. bannerId starts at the current epoch
     * milliseconds and rises by one per non-null entry, so one call yields t, t+1, t+2 and so on.
     * Null entries are skipped but still use up a location index. The left divider shows on every
     * entry but the first.
     */
    private fun addLocationProperty(array: JSONArray): JSONArray {
        var time = Date().time
        for (i in 0 until array.length()) {
            val tempObject = array.optJSONObject(i)
            if (tempObject != null) {
                tempObject.put("location", i)
                tempObject.put("bannerId", time)
                time++
                tempObject.put("leftLineVisible", i > 0)
                // Lists longer than ten show the right divider only on indices 0–8, matching the
                // ten-item cap in getSliderData where index 9 is the last kept item. Shorter lists
                // hide it only on their last entry.
                if (array.length() > 10) {
                    tempObject.put("rightLineVisible", i < 9)
                } else {
                    tempObject.put("rightLineVisible", i != array.length() - 1)
                }
            }
        }
        return array
    }

    /**
     * Builds the payload for the see-more card, with its action taken from getSeeMoreAction so the
     * card and that method agree.
     */
    private fun createSeemoreData(isSeemore: Boolean): JSONObject {

        return JSONObject().apply {
            put("isSeemore", isSeemore)
            put("action", getSeeMoreAction())
            put("image", "res://drawable?name=ic_digital_see_more")
            put("text", DynamicResourceUtils.get().getString("label_see_all", R.string.label_see_all))
        }
    }

    /**
     * Returns null when endpoint2.data or its "banner" array is absent; otherwise returns that
     * array after addLocationProperty has annotated it.
     */
    private fun getQuickBuyBannerData(jsonObject: JSONObject): JSONArray? {
        jsonObject.optJSONObject("endpoint2")?.optJSONObject("data")?.let {
            val banner =  it.optJSONArray("banner")
            return banner?.let { b -> addLocationProperty(b) }
        }
        return null
    }

    /**
     * Follows the same path as getQuickBuyBannerData but reads the "icon" array.
     */
    private fun getQuickBuyItemsData(jsonObject: JSONObject): JSONArray? {
        jsonObject.optJSONObject("endpoint2")?.optJSONObject("data")?.let {
            val items = it.optJSONArray("icon")
            return items?.let { i -> addLocationProperty(i) }
        }
        return null
    }

    /**
     * Scans endpoint1.data.banners for groups whose "type" equals locationKey and returns the
     * nested "banners" array of the first such group that has one. Returns null when nothing
     * matches.
     */
    private fun getScrollIconData(jsonObject: JSONObject, locationKey: String): JSONArray? {
        jsonObject.optJSONObject("endpoint1")?.optJSONObject("data")?.let {
            val banners = it.optJSONArray("banners")
            if (banners != null) {
                for (i in 0 until banners.length()) {
                    val type = banners.optJSONObject(i).optString("type")
                    if (locationKey == type) {
                        banners.optJSONObject(i).optJSONArray("banners")?.let { bannerItems ->
                            return addLocationProperty(bannerItems)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * A card is in default state when no user is logged in or when its own "default" flag is true;
     * quickBuyTextMaxLines and shortcutVisible both derive from this.
     */
    private fun isDefaultCardStatus(jsonObject: JSONObject): Boolean {
        val isLogin = ShopeeApplication.get().component().loggedInUser()?.isLoggedIn == true
        return !isLogin || jsonObject.optBoolean("default")
    }


    /**
     * Only entries holding a "seemoreData" object whose isSeemore is true count as see-more cards;
     * null input gives false.
     */
    private fun isSeemoreCard(jsonObject: JSONObject?): Boolean {
        jsonObject?.optJSONObject("seemoreData")?.let {
            return it.optBoolean("isSeemore")
        }
        return false
    }

    /**
     * JSONObject.isNull is true for a missing key as well as for JSON null, so the line shows only
     * when the key holds a non-empty string.
     */
    private fun strikeVisible(jsonObject: JSONObject, key: String): Boolean {
        return if (jsonObject.isNull(key)) {
            false
        } else {
            val lineStrikeText: String? = jsonObject.optString(key)
            lineStrikeText?.isNotEmpty() ?: false
        }

    }

    /**
     * Picks one of four template names: the toggle chooses the quick-buy or scroll-icon family,
     * and the see-more check chooses "more" or "item".
     */
    fun getDigitalItemType(data: JSONObject): String {
        return if (isSeemoreCard(data)) {
            if (ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
                "digital_product_quick_buy_more"
            } else {
                "digital_product_scroll_icon_more"
            }
        } else {
            if (ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
                "digital_product_quick_buy_item"
            } else {
                "digital_product_scroll_icon_item"
            }
        }
    }

    fun getBannerItemType(): String {
        return "digital_product_banner_item"
    }

    /**
     * True only when the list chosen by the toggle exists and has at least one entry. The lookup
     * also re-annotates that array in place, so its bannerIds are stamped again.
     */
    fun getBannerVisible(data: JSONObject): Boolean {
        if (!ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
            getScrollIconData(data, "dp_carousel")?.let {
                if (it.length() > 0) {
                    return true
                }
            }
        } else {
            getQuickBuyBannerData(data)?.let {
                if (it.length() > 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Uses the same source choice as getBannerVisible and may return null.
     */
    fun getBannerData(data: JSONObject): JSONArray? {
        return if (!ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
            getScrollIconData(data, "dp_carousel")

        } else {
            getQuickBuyBannerData(data)
        }
    }

    fun getSectionHeader(): String {
        val text = DynamicResourceUtils.get().getString(
            "label_digital_products",
            R.string.label_digital_products
        )

        // Kotlin's uppercase() is locale-invariant, so the header does not change with the device
        // locale rules.
        return text.uppercase()
    }

    /**
     * Heights are in the template's "rp" unit; the quick-buy layout is taller.
     */
    fun getSliderHeight(): String {
        return if (!ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
            "190rp"
        } else {
            "200rp"
        }
    }

    /**
     * Widths are percentages of the slider, and items are wider in the quick-buy layout.
     */
    fun getSliderItemWidth(): String {
        return if (!ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
            "22.13333%"
        } else {
            "37.0666%"
        }
    }

    fun getSliderData(data: JSONObject): JSONArray? {
        var tempList: JSONArray? = null
        tempList = if (!ShopeeApplication.get().component().featureToggleManager().isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")) {
            getScrollIconData(data, "dp_scrolling")

        } else {
            getQuickBuyItemsData(data)
        }

        // Lists longer than ten keep their first ten entries and get a see-more card with both
        // dividers hidden. For example, 14 items become 10 plus the card, 11 in all. Lists of ten
        // or fewer come back unchanged with no card.
        if (tempList != null && tempList.length() > 10) {
            while (tempList.length() > 10) {
                // Removing index 10 again and again drops the tail while keeping indices 0–9.
                tempList.remove(10)
            }
            tempList.put(JSONObject().apply {
                put("seemoreData", createSeemoreData(true))
                put("leftLineVisible", false)
                put("rightLineVisible", false)
            })

        }
        return tempList
    }

    /**
     * Returns a fresh see-more payload for see-more cards and null for normal items.
     */
    fun getSeemoreData(data: JSONObject): JSONObject? {
        if (isSeemoreCard(data)) {
            return createSeemoreData(isSeemoreCard(data))
        }
        return null
    }

    /**
     * Each of the three line flags checks its own "line_N_strike_through" key through
     * strikeVisible.
     */
    fun line1TextStrikeVisible(data: JSONObject): Boolean {
        return strikeVisible(data, "line_1_strike_through")
    }

    fun line2TextStrikeVisible(data: JSONObject): Boolean {
        return strikeVisible(data, "line_2_strike_through")
    }

    fun line3TextStrikeVisible(data: JSONObject): Boolean {
        return  strikeVisible(data, "line_3_strike_through")
    }

    /**
     * Default cards, meaning logged-out users or cards flagged default, allow two text lines;
     * other cards allow one.
     */
    fun quickBuyTextMaxLines(data: JSONObject): Int {
        return if (isDefaultCardStatus(data)) 2 else 1
    }

    fun shortcutVisible(data: JSONObject): Boolean {
        return !isDefaultCardStatus(data)
    }

    fun getSeeMoreAction(): String {
        return DigitalProductCell.seeMoreAction
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.get().getString(
            "label_see_more_camel",
            R.string.label_see_more_camel)
    }

    /**
     * Reads navigate_params.navbar.title as a JSON string of string-to-string pairs, parses it
     * with Gson and passes the map to localizeTitle. A missing navbar gives "".
     */
    fun getScrollIconTitle(data: JSONObject): String {
        val titleObject = data.optJSONObject("navigate_params")?.optJSONObject("navbar")?.optString("title")

        return if (titleObject != null) {
            @Suppress("UNCHECKED_CAST")
            val names = WebRegister.GSON.fromJson(titleObject, Map::class.java) as Map<String, String>?
            if (names != null) HomeCircleTrackerUtils.HomeCirclesLangUtils.localizeTitle(names).toString() else ""

        } else {
           ""
        }

    }

    /**
     * optString returns "" for a missing key, so both a missing and an empty text_color fall back
     * to a fixed semi-opaque black.
     */
    fun getScrollIconTitleColor(data: JSONObject): String {
        data.optString("text_color").let {
            if (!TextUtils.isEmpty(it)) {
                return it
            }
        }
        return "#de000000"
    }

    /**
     * Banner impression and click both delegate to DigitalProductTracker and return its serialized
     * result.
     */
    fun bannerImpression(data: JSONObject): String {
        return DigitalProductTracker.getBannerTrackData(data)
    }

    fun bannerClick(data: JSONObject): String {
        return DigitalProductTracker.buildBannerTrackJson(data)
    }

    /**
     * See-more cards send the generic see-more card payload instead of product data; itemClick
     * splits the same way.
     */
    fun itemImpression(data: JSONObject): String {
        val itemTrackData: JSONObject
        if (isSeemoreCard(data)) {
            itemTrackData = DigitalProductTracker.buildSeeMoreCardTrackData()
            return itemTrackData.toString()
        } else {
            return DigitalProductTracker.getProductTrackData(data)
        }
    }

    fun itemClick(data: JSONObject): String {
        val itemTrackData: JSONObject
        if (isSeemoreCard(data)) {
            itemTrackData = DigitalProductTracker.buildSeeMoreCardTrackData()
            return itemTrackData.toString()
        } else {
            return DigitalProductTracker.buildProductTrackJson(data)
        }
    }

    fun seeMoreImpressionData(): String {
        return DigitalProductTracker.getSeeMoreLinkTrackData()
    }

    fun seeMoreClickData(): String {
        return DigitalProductTracker.buildSeeMoreLinkTrackJson()
    }

}
