/*
 * Turns a JSON payload for a new-user home section into display values for three blocks: a top
 * visual, a voucher banner and a list of welcome items. Each getter takes the root object, or one
 * welcome item, and looks up its block by key. When the block or field is missing it falls back to
 * an empty string, a default color or a fixed position. All three position getters go through
 * genOrderMap, and that map depends on the visibility checks, so the "order" array places a block
 * only if that block is shown. Image paths and colors pass through MappingRules helpers, while
 * screen width and labels come from the application's resources.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class NewUserZoneMappingRules {
    /**
     * Colors are in #AARRGGBB form: the background default is fully transparent and the text
     * default is opaque white.
     */
    private val DEFAULT_BG_COLOR = "#00000000"
    private val DEFAULT_TEXT_COLOR = "#ffffffff"
    private val TOP_VISUAL = "top_visual"
    private val BANNER = "banner"
    private val WELCOME_ITEMS = "welcome_items"

    /**
     * Gives the three block keys their positions. Example: order ["banner","top_visual"] with both
     * blocks present and five welcome items gives banner=0, top_visual=1, then welcome_items=2
     * from the fallback loop. A duplicate key in the array is reassigned a later index, which
     * leaves a gap.
     */
    private fun genOrderMap(data: JSONObject): Map<String, Int> {
        val orderMap = mutableMapOf<String, Int>()
        try {
            val orderJsArray = data.optJSONArray("order")
            orderJsArray?.let {
                val defaultKeys = listOf(
                    TOP_VISUAL,
                    BANNER,
                    WELCOME_ITEMS
                )
                var index = 0
                for (i in 0 until it.length()) {
                    val keyString = it.optString(i)
                    // A hidden block is skipped here even if listed, so it only gets a trailing
                    // position from the loop below.
                    if (TOP_VISUAL == keyString && topImageVisible(data)) {
                        orderMap[keyString] = index++
                    } else if (BANNER == keyString && voucherVisible(data)) {
                        orderMap[keyString] = index++
                    } else if (WELCOME_ITEMS == keyString && welcomeVisible(data)) {
                        orderMap[keyString] = index++
                    }
                }
                // Appends every key not yet placed, in the fixed order top visual, banner, welcome
                // items, so all three keys have a position whenever the array exists.
                for (k in defaultKeys) {
                    if (!orderMap.containsKey(k)) {
                        orderMap[k] = index++
                    }
                }
            } ?: return emptyMap()
        } catch (e: Exception) {
            Logger2.d(e)
            return emptyMap()
        }
        return orderMap
    }

    private fun unixCurrentTime(): Long {
        // Integer division truncates milliseconds to whole seconds.
        return System.currentTimeMillis() / 1000
    }

    /**
     * Checks only that the key exists. A non-array "order" value still returns true, but
     * genOrderMap then yields an empty map.
     */
    fun enableOrder(root: JSONObject): Boolean {
        return root.has("order")
    }

    @Throws(JSONException::class)
    fun get10WelcomeItems(root: JSONObject): JSONArray {

        val welcomeItemsDataObj = root.optJSONObject(WELCOME_ITEMS)
        welcomeItemsDataObj?.let {
            val originItems = it.optJSONArray("items") ?: JSONArray()
            return if (originItems.length() <= 10) {
                originItems
            } else {
                val items = JSONArray()
                for (i in 0 until 10) {
                    // optJSONObject yields null for an entry that is not a JSON object.
                    val item = originItems.optJSONObject(i)
                    items.put(i, item)
                }
                items
            }
        } ?: return JSONArray()
    }

    fun getScreenWidth(): Float {
        val dm = ShopeeApplication.get().resources.displayMetrics
        // Screen width in density-independent units, e.g. 1080 px at density 3.0 gives 360.
        return dm.widthPixels / dm.density
    }

    fun getStringSeeMore(): String {
        return ShopeeApplication.get().getString(R.string.sp_label_see_more)
    }

    fun getTopImageOrder(root: JSONObject): Int {
        // The fallbacks 0, 1 and 2 in the three position getters match the fallback key order used
        // in genOrderMap.
        if (!enableOrder(root)) return 0
        val orderMap = genOrderMap(root)
        return orderMap[TOP_VISUAL] ?: 0
    }

    fun getVoucherBgImageUrl(root: JSONObject): String {
        val data = root.optJSONObject(BANNER)
        data?.let {
            // optString returns an empty string for a missing key, so this check stops an empty
            // path from being expanded into a URL.
            if (it.optString("background_image")!!.isNotEmpty()) {
                return MappingRules.generateFullUrl(it.optString("background_image"))
            }
        }
        return ""
    }

    fun getVoucherOrder(root: JSONObject): Int {
        if (!enableOrder(root)) return 1
        val orderMap = genOrderMap(root)
        return orderMap[BANNER] ?: 1
    }

    fun getWelcomeAppRL(item: JSONObject): String {
        // Missing ids read as empty strings, so the query values end up blank.
        return "rn/WELCOME_PACKAGE_PAGE?itemid=${item.optString("itemid")}&shopid=${item.optString("shopid")}"
    }

    fun getWelcomeImageUrl(item: JSONObject): String {
        // The transparent-background image is preferred over the plain product image; an empty
        // result means neither is set.
        val transparentBgUrl = item.optString("transparent_background_image")
        if (transparentBgUrl.isNotEmpty()) {
            return MappingRules.generateFullUrl(transparentBgUrl)
        } else {
            val productImageUrl = item.optString("image")
            if (productImageUrl.isNotEmpty()) {
                return MappingRules.generateFullUrl(productImageUrl)
            } else {
                return ""
            }
        }
    }

    /**
     * Uses the first space-separated token of product_caption as the symbol, e.g. "$ 1.000" gives
     * "$ ". Without a caption or block it uses the COP symbol; every path appends one space.
     */
    fun getWelcomeItemCurrency(root: JSONObject, item: JSONObject): String {
        val currencyCode = "COP"
        try {
            val welcomeRoot = root.optJSONObject(WELCOME_ITEMS) ?: return BSCurrencyHelper.getCurrencySymbol(
                currencyCode
            ) + " "
            val productCaptionStr = welcomeRoot.optString("product_caption")
            if (!productCaptionStr.isNullOrEmpty()) {
                val parts = productCaptionStr.split(" ")
                if (parts.size >= 1) {
                    return parts[0] + " "
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
        return BSCurrencyHelper.getCurrencySymbol(currencyCode) + " "
    }

    @Throws(JSONException::class)
    fun getWelcomeItemDetails(item: JSONObject): JSONObject {
        // optLong yields 0 when a field is missing or not numeric.
        val itemId = item.optLong("itemid")
        val shopId = item.optLong("shopid")
        return JSONObject().apply {
            put("itemid", itemId)
            put("shopid", shopId)
        }
    }

    /**
     * Takes the second token of the caption, e.g. "$ 1.000 off" gives "1.000". If the caption has
     * no space, it formats price_min when positive, otherwise price.
     */
    fun getWelcomeItemPriceNumber(root: JSONObject, item: JSONObject): String {
        val currencyCode = "COP"
        val welcomeRoot = root.optJSONObject(WELCOME_ITEMS) ?: return ""
        val productCaptionStr = welcomeRoot.optString("product_caption")
        if (!productCaptionStr.isNullOrEmpty()) {
            val parts = productCaptionStr.split(" ")
            if (parts.size > 1) return parts[1]
        }
        val min = item.optLong("price_min")
        return if (min > 0) {
            BSCurrencyHelper.formatLong(min, currencyCode, false)
        } else {
            BSCurrencyHelper.formatLong(item.optLong("price"), currencyCode, false)
        }
    }

    /**
     * A non-empty caption wins outright; only without one is the item's price formatted, with
     * price_min preferred when positive.
     */
    fun getWelcomeItemText(root: JSONObject, item: JSONObject): String {
        val currencyCode = "COP"
        val welcomeRoot = root.optJSONObject(WELCOME_ITEMS) ?: return ""
        val productCaptionStr = welcomeRoot.optString("product_caption")
        if (!productCaptionStr.isNullOrEmpty()) {
            return productCaptionStr
        }
        val min = item.optLong("price_min")
        return if (min > 0) {
            BSCurrencyHelper.formatLongAmount(min, currencyCode, true, false)
        } else {
            BSCurrencyHelper.formatLongAmount(item.optLong("price"), currencyCode, true, false)
        }
    }

    fun getWelcomeOrder(root: JSONObject): Int {
        if (!enableOrder(root)) return 2
        val orderMap = genOrderMap(root)
        return orderMap[WELCOME_ITEMS] ?: 2
    }

    /**
     * Height follows width / ratio, e.g. ratio "8" at width 360 gives 45.0. An absent block gives
     * an empty ratio, which fails to parse and is caught as 0.0; a non-positive ratio also gives
     * 0.0.
     */
    fun topImageHeight(root: JSONObject): Double {
        val ratioStr = topImageRatio(root)
        return try {
            val ratio = ratioStr.toDouble()
            if (ratio > 0) getScreenWidth() / ratio else 0.0
        } catch (e: Exception) {
            Logger2.d(e)
            0.0
        }
    }

    fun topImageRatio(root: JSONObject): String {
        val data = root.optJSONObject(TOP_VISUAL)
        data?.let {
            // The "8" fallback applies only when the block exists but lacks the ratio field.
            return it.optString("top_visual_image_ratio", "8")
        }
        return ""
    }

    fun topImageRedirectionLink(root: JSONObject): String {
        val data = root.optJSONObject(TOP_VISUAL)
        data?.let {
            return it.optString("top_visual_image_url")!!
        }
        return ""
    }

    fun topImageUrl(root: JSONObject): String {
        val data = root.optJSONObject(TOP_VISUAL)
        data?.let {
            if (it.optString("top_visual_image")!!.isNotEmpty()) {
                return MappingRules.generateFullUrl(it.optString("top_visual_image"))
            }
        }
        return ""
    }

    fun topImageVisible(root: JSONObject): Boolean {
        return root.optJSONObject(TOP_VISUAL) != null
    }

    fun voucherHeaderText(root: JSONObject): String {
        val data = root.optJSONObject(BANNER)
        data?.let {
            // Uppercasing uses the device locale, so the result can differ between locales.
            return it.optString("header_text")!!.uppercase(Locale.getDefault())
        }
        return ""
    }


    fun voucherHeaderTextColor(root: JSONObject): String {
        val data = root.optJSONObject(BANNER)
        data?.let {
            val color = it.optString("header_text_color", DEFAULT_TEXT_COLOR)
            // normalizeColor gets the same default to use as a fallback.
            return MappingRules.normalizeColor(color, DEFAULT_TEXT_COLOR)
        }
        return DEFAULT_TEXT_COLOR
    }

    /**
     * Unlike topImageHeight, the caller passes the ratio already parsed; a zero or negative ratio
     * gives 0.0.
     */
    fun voucherImageHeight(ratio: Double): Double {
        return if (ratio > 0) {
            try {
                getScreenWidth() / ratio
            } catch (e: Exception) {
                Logger2.d(e)
                0.0
            }
        } else {
            0.0
        }
    }

    fun voucherImageUrl(root: JSONObject): String {
        val data = root.optJSONObject(BANNER)
        data?.let {
            if (it.optString("banner_image")!!.isNotEmpty()) {
                return MappingRules.generateFullUrl(it.optString("banner_image"))
            }
        }
        return ""
    }

    fun voucherRedirectionLink(root: JSONObject): String {
        val data = root.optJSONObject(BANNER)
        data?.let {
            // With an empty-string default, optString does not return null here.
            return it.optString("redirection_url", "") ?: ""
        }
        return ""
    }

    fun voucherSectionBackgroundColor(root: JSONObject): String {
        val data = root.optJSONObject(BANNER)
        data?.let {
            val color = it.optString("section_background_color", DEFAULT_BG_COLOR)
            return MappingRules.normalizeColor(color, DEFAULT_BG_COLOR)
        }
        return DEFAULT_BG_COLOR
    }

    fun voucherVisible(root: JSONObject): Boolean {
        return root.optJSONObject(BANNER) != null
    }

    fun welComeProductionCaptionColor(root: JSONObject): String {
        val data = root.optJSONObject(WELCOME_ITEMS)
        data?.let {
            val color = it.optString("product_caption_color", DEFAULT_TEXT_COLOR) ?: DEFAULT_TEXT_COLOR
            return MappingRules.normalizeColor(color, DEFAULT_TEXT_COLOR)
        }
        return DEFAULT_TEXT_COLOR
    }

    fun welcomeBackgroundImage(root: JSONObject): String {
        val data = root.optJSONObject(WELCOME_ITEMS)
        data?.let {
            if (it.optString("background_image")!!.isNotEmpty()) {
                return MappingRules.generateFullUrl(it.optString("background_image"))
            }
        }
        return ""
    }

    fun welcomeHeaderText(root: JSONObject): String {
        val data = root.optJSONObject(WELCOME_ITEMS)
        data?.let {
            return it.optString("header_text")!!.uppercase(Locale.getDefault())
        }
        return ""
    }

    fun welcomeHeaderTextColor(root: JSONObject): String {
        val data = root.optJSONObject(WELCOME_ITEMS)
        data?.let {
            val color = it.optString("header_text_color", DEFAULT_TEXT_COLOR)
            return MappingRules.normalizeColor(color, DEFAULT_TEXT_COLOR)
        }
        return DEFAULT_TEXT_COLOR
    }

    fun welcomeSectionBackgroundColor(root: JSONObject): String {
        val data = root.optJSONObject(WELCOME_ITEMS)
        data?.let {
            val color = it.optString("section_background_color", DEFAULT_BG_COLOR)
            return MappingRules.normalizeColor(color, DEFAULT_BG_COLOR)
        } ?: return DEFAULT_BG_COLOR
    }

    /**
     * The welcome block counts as visible only with at least four items in the capped list, so the
     * count can be 4 to 10. Because genOrderMap calls this, a block with fewer than four items is
     * treated as hidden and moved to a trailing position.
     */
    @Throws(JSONException::class)
    fun welcomeVisible(root: JSONObject): Boolean {
        val rootWelcome = root.optJSONObject(WELCOME_ITEMS)
        rootWelcome?.let {
            return get10WelcomeItems(root).length() >= 4
        }
        return false
    }
}
