/*
 * Turns the home page campaign JSON into the values the native home UI binds. These include the
 * top and bottom visual URLs and heights, which featured product, collection and shop sections
 * show and how many entries each gets, header texts and colors, prices, promo texts and navigation
 * routes. Most methods read fixed keys under the campaign_* and featured_* objects and fall back
 * to an empty string, zero or a default when a key is missing. The get10 methods may append a
 * one-key object holding appUrl, and the item route methods recognise that single key to send the
 * see-more card to the section link. The only mutable state is a flag consumed by
 * sectionHeaderConfigForCampaignAvailable, so one instance grants the see-more header config at
 * most once.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.helper.CompactCurrencyHelper
import com.dalveren.app.helper.CurrencyFormatBuilder
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/*
* For data mapping and its helper functions
* */
class HomeCampaignMappingRules {
    /**
     * Background fallback for the section background getters. It is used both when the section
     * object is missing and as the fallback handed to normalizeColor.
     */
    private val DEFAULT_BG_COLOR = "#00000000"
    /**
     * Text color fallback shared by every header, title, price and promo color getter, in the same
     * two places as the background fallback.
     */
    private val DEFAULT_TEXT_COLOR = "#ffffffff"
    //default to false indicating it isn't configured yet.
    private var hasConfiguredASectionForCampaign = false

    /**
     * Reads image_mobile from the top visual's data object. It returns an empty string when
     * campaign_top_visual or its data object is absent.
     */
    fun getTopImage(data: JSONObject): String {
        // The ?: covers only a missing object; a present object without image_mobile still yields
        // whatever optString returns.
        return getDataFromTop(data)?.optString("image_mobile") ?: ""
    }

    fun getBottomImage(data: JSONObject): String {
        // Same lookup as getTopImage but for campaign_bottom_visual, inlined because
        // getDataFromTop only handles the top visual.
        return data.optJSONObject("campaign_bottom_visual")?.optJSONObject("data")?.optString("image_mobile") ?: ""
    }

    /**
     * Chooses gif_mobile when MappingRules reports GIF support, otherwise image_mobile when it
     * reports no GIF support. If neither check returns true, the result is an empty string.
     */
    fun getTopVisualUrl(data: JSONObject): String {
        return when {
            supportGif() -> getDataFromTop(data)?.optString("gif_mobile") ?: ""
            supportImg() -> getDataFromTop(data)?.optString("image_mobile") ?: ""
            else -> ""
        }
    }

    /**
     * Unlike the top visual URLs, see-more assets are stored as values that need generateFullUrl
     * before use.
     */
    fun getImgSeeMoreUrl(seeMore: JSONObject): String {
        return MappingRules.generateFullUrl(seeMore.optString("image"))

    }

    fun getGifSeeMoreUrl(seeMore: JSONObject): String {
        return MappingRules.generateFullUrl(seeMore.optString("gif"))
    }

    /**
     * Redirection target of the top visual, or an empty string when the top data object is
     * missing.
     */
    fun topImageAppRl(data: JSONObject): String {
        return getDataFromTop(data)?.optString("redirection_url") ?: ""
    }

    fun supportGif(): Boolean {
        return MappingRules.isGIFSupported()
    }

    fun supportImg(): Boolean {
        return MappingRules.isGIFUnsupported()
    }

    /**
     * Height is the screen width in density-independent units divided by image_ratio. For example,
     * 1080 px at density 3.0 gives 360.0, and a ratio of 2.0 gives 180.0.
     */
    fun topImageHeight(data: JSONObject): Double {
        val ratio = getDataFromTop(data)?.optDouble("image_ratio", 0.0) ?: 0.0
        // A missing, zero or negative ratio skips the division and returns 0.0, so no division by
        // zero occurs.
        if (ratio > 0) {
            return getScreenWidth().toDouble() / ratio
        }
        return 0.0
    }

    /**
     * Visibility checks only that the object exists. A visual without a data object is reported
     * visible while getTopImage returns an empty string.
     */
    fun topImageVisible(data: JSONObject) = data.optJSONObject("campaign_top_visual") != null

    fun bottomImageVisible(data: JSONObject) = data.optJSONObject("campaign_bottom_visual") != null

    /**
     * Mirrors topImageHeight for the bottom visual, using the same screen width.
     */
    fun bottomImageHeight(data: JSONObject): Double {
        val ratio = data.optJSONObject("campaign_bottom_visual")?.optJSONObject("data")?.optDouble("image_ratio", 0.0) ?: 0.0
        if (ratio > 0) {
            return getScreenWidth().toDouble() / ratio
        }
        return 0.0
    }

    /**
     * Returns true only when media is supported, isTwoRow is true and no earlier call on this
     * instance has claimed the see-more config.
     */
    fun sectionHeaderConfigForCampaignAvailable(isTwoRow: Boolean) : Boolean  {
        val hasNativeMediaSupport = (supportGif() || supportImg())
        // && short-circuits, so when neither media check passes needConfigSeeMore is not called
        // and the flag stays unclaimed for a later call.
        return hasNativeMediaSupport && needConfigSeeMore(isTwoRow)
    }

    private fun getDataFromTop(root: JSONObject): JSONObject? {
        return root.optJSONObject("campaign_top_visual")?.optJSONObject("data")
    }

    /**
     * The see-more card requires at least 10 items and a usable see-more link. The same rule
     * decides whether get10FeaturedProduct appends the appUrl card.
     */
    fun enableSeeMoreCardFeaturedProduct(root: JSONObject): Boolean {
        val items = root.optJSONObject("featured_products")?.optJSONArray("items") ?: JSONArray()
        // Nine items never show the card, even with a valid link.
        return (items.length() >= 10) && enableSeeMoreLinkFeaturedProduct(root)
    }

    fun enableSeeMoreCardFeaturedCollection(root: JSONObject): Boolean {
        val items = root.optJSONObject("featured_collections")?.optJSONArray("collections") ?: JSONArray()
        return (items.length() >= 10) && enableSeeMoreLinkFeaturedCollection(root)
    }

    fun enableSeeMoreCardFeaturedShop(root: JSONObject): Boolean {
        val items = root.optJSONObject("featured_shops")?.optJSONArray("shops") ?: JSONArray()
        return (items.length() >= 10) && enableSeeMoreLinkFeaturedShop(root)
    }

    /**
     * A link counts as usable unless it is empty or exactly "#".
     */
    fun enableSeeMoreLinkFeaturedProduct(root: JSONObject): Boolean {
        val seeMoreLink = getFeaturedProductSeeMoreLink(root)
        return (seeMoreLink.isNotEmpty() && seeMoreLink != "#")
    }

    fun enableSeeMoreLinkFeaturedCollection(root: JSONObject): Boolean {
        val seeMoreLink = getFeaturedCollectionSeeMoreLink(root)
        return (seeMoreLink.isNotEmpty() && seeMoreLink != "#")
    }

    fun enableSeeMoreLinkFeaturedShop(root: JSONObject): Boolean {
        val seeMoreLink = getFeaturedShopSeeMoreLink(root)
        return (seeMoreLink.isNotEmpty() && seeMoreLink != "#")
    }

    /**
     * A section is shown only with four or more entries, which matches the threshold isTwoRow uses
     * to count a section as full.
     */
    fun featuredProductVisible(root: JSONObject): Boolean {
        val items = root.optJSONObject("featured_products")?.optJSONArray("items") ?: JSONArray()
        return items.length() > 3
    }

    fun featuredCollectionVisible(root: JSONObject): Boolean {
        val items = root.optJSONObject("featured_collections")?.optJSONArray("collections") ?: JSONArray()
        return items.length() > 3
    }

    fun featuredShopVisible(root: JSONObject): Boolean {
        val items = root.optJSONObject("featured_shops")?.optJSONArray("shops") ?: JSONArray()
        return items.length() > 3
    }

    /**
     * Returns the items unchanged when there are fewer than 10. Otherwise it returns a new array
     * of the first 10, plus an optional see-more object, so the result holds at most 11 entries.
     */
    fun get10FeaturedProduct(root: JSONObject): JSONArray {
        try {
            var featuredProduct = root.optJSONObject("featured_products")?.optJSONArray("items")
            // A missing array becomes empty, so the method returns an empty array rather than
            // null.
            if (featuredProduct == null) featuredProduct = JSONArray()

            if (featuredProduct.length() >= 10) {
                val productsTemp = JSONArray()
                // Copies indexes 0 to 9 only. With 12 items, items 10 and 11 are dropped.
                for (i in 0..9) {
                    productsTemp.put(i, featuredProduct.optJSONObject(i))
                }

                if (enableSeeMoreCardFeaturedProduct(root)) {
                    // This object holds only appUrl. getFeaturedProductItemAppRl relies on that
                    // single key to treat the entry as the see-more card.
                    val feature = JSONObject()
                    feature.put("appUrl", getFeaturedProductSeeMoreLink(root))
                    productsTemp.put(productsTemp.length(), feature)
                }

                return productsTemp
            }

            return featuredProduct
        } catch (e: Exception) {
            Logger2.d(e)
            return JSONArray()
        }
    }

    /**
     * Same trimming and see-more card rule as get10FeaturedProduct, applied to
     * featured_collections.collections.
     */
    fun get10FeaturedCollection(root: JSONObject): JSONArray {
        try {
            var featuredCollections = root.optJSONObject("featured_collections")?.optJSONArray("collections")
            if (featuredCollections == null) featuredCollections = JSONArray()
            if (featuredCollections.length() >= 10) {
                val collectionTemp = JSONArray()
                for (i in 0..9) {
                    collectionTemp.put(i, featuredCollections.optJSONObject(i))
                }

                if (enableSeeMoreCardFeaturedCollection(root)) {
                    val feature = JSONObject()
                    feature.put("appUrl", getFeaturedCollectionSeeMoreLink(root))
                    collectionTemp.put(collectionTemp.length(), feature)
                }

                return collectionTemp
            }

            return featuredCollections
        } catch (e: Exception) {
            Logger2.d(e)
            return JSONArray()
        }
    }

    /**
     * Same trimming and see-more card rule as get10FeaturedProduct, applied to
     * featured_shops.shops.
     */
    fun get10FeaturedShops(root: JSONObject): JSONArray {
        try {
            var featuredShops = root.optJSONObject("featured_shops")?.optJSONArray("shops")
            if (featuredShops == null) featuredShops = JSONArray()

            if (featuredShops.length() >= 10) {
                val shopsTemp = JSONArray()
                for (i in 0..9) {
                    shopsTemp.put(i, featuredShops.optJSONObject(i))
                }

                if (enableSeeMoreCardFeaturedShop(root)) {
                    val feature = JSONObject()
                    feature.put("appUrl", getFeaturedShopSeeMoreLink(root))
                    shopsTemp.put(shopsTemp.length(), feature)
                }

                return shopsTemp
            }

            return featuredShops
        } catch (e: Exception) {
            Logger2.d(e)
            return JSONArray()
        }
    }

    @Throws(JSONException::class)
    fun get2FeaturedShops(root: JSONObject): JSONArray {
        var featuredShops = root.optJSONObject("featured_shops")?.optJSONArray("shops") ?: return JSONArray()

        if (featuredShops.length() > 2) {
            val shopsTemp = JSONArray()
            for (i in 0..1) {
                shopsTemp.put(i, featuredShops.optJSONObject(i))
            }

            featuredShops = shopsTemp
        }

        return featuredShops
    }

    @Throws(JSONException::class)
    fun get2FeaturedCollection(root: JSONObject): JSONArray {
        var featuredCollections = root.optJSONObject("featured_collections")?.optJSONArray("collections") ?: return JSONArray()

        if (featuredCollections.length() > 2) {
            val collectionTemp = JSONArray()
            for (i in 0..1) {
                collectionTemp.put(i, featuredCollections.optJSONObject(i))
            }

            featuredCollections = collectionTemp
        }

        return featuredCollections
    }

    /**
     * A missing section yields an empty string, which enableSeeMoreLinkFeaturedProduct treats as
     * disabled.
     */
    fun getFeaturedProductSeeMoreLink(root: JSONObject): String {
        return root.optJSONObject("featured_products")?.optString("see_more_link") ?: ""
    }

    fun getFeaturedCollectionSeeMoreLink(root: JSONObject): String {
        return root.optJSONObject("featured_collections")?.optString("see_more_link") ?: ""
    }

    fun getFeaturedShopSeeMoreLink(root: JSONObject): String {
        return root.optJSONObject("featured_shops")?.optString("see_more_link", "") ?: ""
    }

    // Two rows are used when at least two sections have four or more entries.
    private fun isTwoRow(root: JSONObject): Boolean {
        // Each section counts as full at four or more entries; a missing array counts as zero. For
        // example, 5 products, 4 collections and 0 shops give true.
        val productsFull = (root.optJSONObject("featured_products")?.optJSONArray("items")?.length() ?: 0) >= 4
        val collectionsFull = (root.optJSONObject("featured_collections")?.optJSONArray("collections")?.length() ?: 0) >= 4
        val shopsFull = (root.optJSONObject("featured_shops")?.optJSONArray("shops")?.length() ?: 0) >= 4
        // Any two full sections are enough, so three full sections also give true.
        return (productsFull && collectionsFull) || (productsFull && shopsFull) || (collectionsFull && shopsFull) ||
                (productsFull && collectionsFull && shopsFull)
    }

    /**
     * This is a one-shot latch. The first call with isTwoRow true returns true and sets the flag,
     * and every later call on this instance returns false.
     */
    private fun needConfigSeeMore(isTwoRow: Boolean) : Boolean {
        // The result is computed before the flag changes, so the claiming call itself still sees
        // true.
        val available = !hasConfiguredASectionForCampaign && isTwoRow
        if (!hasConfiguredASectionForCampaign && isTwoRow) {
            hasConfiguredASectionForCampaign = true
        }
        return available
    }

    /**
     * Picks two_row_image or one_row_image from campaign_images.data, based on the same four-entry
     * rule as isTwoRow.
     */
    fun getBackgroundImage(json: JSONObject?): String {
        // A null root or a missing campaign_images.data both produce an empty string.
        if (json == null) {
            return ""
        }
        try {
           return json.optJSONObject("campaign_images")?.optJSONObject("data")?.let {
                 // This reads isTwoRow directly, so it does not consume the one-shot flag used by
                 // sectionHeaderConfigForCampaignAvailable.
                 if (isTwoRow(json)) {
                     return@let it.optString("two_row_image")
                 } else {
                     return@let it.optString("one_row_image")
                 }
           } ?: ""
        } catch (e: Exception) {
            Logger2.d(e)
            return ""
        }
    }

    /**
     * The default header applies only when the key is absent. The result is uppercased, so "Top
     * Picks" becomes "TOP PICKS".
     */
    fun getFeaturedProductHeaderText(root: JSONObject): String {
        val headerText: String = root.optJSONObject("featured_products")?.optString("header_text", "Featured Products") ?: "Featured Products"
        return headerText.uppercase()
    }

    fun getFeaturedProductSectionTextColor(root: JSONObject): String {
        // The default is returned as is when the section is missing. Otherwise the value goes
        // through normalizeColor with the same default as its fallback.
        val textColor: String = root.optJSONObject("featured_products")?.optString("header_text_color", DEFAULT_TEXT_COLOR) ?: return DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(textColor, DEFAULT_TEXT_COLOR)
    }

    fun getFeaturedProductSectionBgColor(data: JSONObject): String {
        val bgColor: String = data.optJSONObject("featured_products")?.optString("section_background_color", DEFAULT_BG_COLOR) ?: DEFAULT_BG_COLOR
        return MappingRules.normalizeColor(bgColor, DEFAULT_BG_COLOR)
    }

    fun getFeaturedShopSectionTextColor(root: JSONObject): String {
        val textColor: String = root.optJSONObject("featured_shops")?.optString("header_text_color", DEFAULT_TEXT_COLOR) ?: return DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(textColor, DEFAULT_TEXT_COLOR)
    }

    fun getFeaturedShopSectionBgColor(data: JSONObject): String {
        val bgColor: String = data.optJSONObject("featured_shops")?.optString("section_background_color", DEFAULT_BG_COLOR) ?: DEFAULT_BG_COLOR
        return MappingRules.normalizeColor(bgColor, DEFAULT_BG_COLOR)
    }

    fun getFeaturedCollectionSectionBgColor(data: JSONObject): String {
        val bgColor: String = data.optJSONObject("featured_collections")?.optString("section_background_color", DEFAULT_BG_COLOR) ?: DEFAULT_BG_COLOR
        return MappingRules.normalizeColor(bgColor, DEFAULT_BG_COLOR)
    }

    /**
     * Prefers transparent_background_image and falls back to image when the transparent one is
     * empty or missing.
     */
    fun getFeaturedProductImage(data: JSONObject): String {
        return if (data.optString("transparent_background_image").isNotEmpty()) {
            data.optString("transparent_background_image")
        } else {
            data.optString("image")
        }
    }

    /**
     * Shows "???" when preview_info exists and hidden_price_display is true. Otherwise it formats
     * price_min, or price when price_min is zero, missing or negative.
     */
    fun getPriceAfterDiscount(data: JSONObject): String {
        try {
            val previewInfo = data.optJSONObject("preview_info")
            val hiddenPriceDisplay = data.optBoolean("hidden_price_display")

            if (null != previewInfo && hiddenPriceDisplay) return "???"

            val priceBeforeDiscount = data.optLong("price")
            val priceCandidate = data.optLong("price_min")
            // A negative price_min is clamped to 0, which then selects price. For example,
            // price_min -5 with price 150000 formats 150000.
            val priceAfterDiscount = if (priceCandidate >= 0) priceCandidate else 0L

            return if (priceAfterDiscount == 0L) {
                // Both branches pass the same currency code that getCurrencySymbol uses.
                BSCurrencyHelper.formatLong(priceBeforeDiscount, "COP", false)
            } else {
                BSCurrencyHelper.formatLong(priceAfterDiscount, "COP", false)
            }
        } catch (e: Exception) {
            // Formatting failures are logged and show an empty string instead of a price.
            Logger2.d(e)
            return ""
        }

    }

    fun getCurrencySymbol(): String {
        return BSCurrencyHelper.getCurrencySymbol("COP")
    }

    /**
     * The raw_discount value, or 0 when the key is missing.
     */
    fun getDiscountTag(data: JSONObject): Int {
        return data.optInt("raw_discount")
    }

    /**
     * Resolved through the application context on each call.
     */
    fun getStringSeeMore(): String {
        return ShopeeApplication.get().getString(R.string.sp_label_see_more)
    }

    /**
     * Returns an empty string, not a fallback image, when collection_asset_image is missing.
     */
    fun getFeaturedCollectionItemImage(data: JSONObject): String {
        return if (data.optString("collection_asset_image").isNotEmpty()) {
            data.optString("collection_asset_image")
        } else {
            ""
        }
    }

    /**
     * Falls back to collection_name when the asset text is empty or missing.
     */
    fun getFeaturedCollectionItemText(data: JSONObject): String {
        return if (data.optString("collection_asset_text").isNotEmpty()) {
            data.optString("collection_asset_text")
        } else {
            data.optString("collection_name")
        }
    }

    fun getFeaturedCollectionHeaderText(root: JSONObject): String {
        val headerText: String = root.optJSONObject("featured_collections")?.optString("header_text", "Featured Collection") ?: "Featured Collection"
        return headerText.uppercase()
    }

    fun getFeaturedCollectionSectionTextColor(root: JSONObject): String {
        val textColor: String = root.optJSONObject("featured_collections")?.optString("header_text_color", DEFAULT_TEXT_COLOR) ?: return DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(textColor, DEFAULT_TEXT_COLOR)
    }

    /**
     * Title color for each collection entry, read from the section object, not from the entry.
     */
    fun getCollectionTitleTextColor(root: JSONObject): String {
        val collectionTitleTextColor: String = root.optJSONObject("featured_collections")?.optString("collection_title_text_color", DEFAULT_TEXT_COLOR) ?: return DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(collectionTitleTextColor, DEFAULT_TEXT_COLOR)
    }

    fun getFeaturedShopHeaderText(root: JSONObject): String {
        val headerText: String = root.optJSONObject("featured_shops")?.optString("header_text", "Featured Shop") ?: "Featured Shop"
        return headerText.uppercase()
    }

    /**
     * Checked in order: rectangle logo, which needs generateFullUrl; then account portrait, used
     * as given; then a bundled drawable URI.
     */
    fun getFeaturedShopLogoImage(data: JSONObject): String {
        return when {
            data.optString("shop_rectangle_logo").isNotEmpty() -> {
                return MappingRules.generateFullUrl(data.optString("shop_rectangle_logo"))
            }
            data.optString("shop_account_portrait").isNotEmpty() -> {
                return data.optString("shop_account_portrait")
            }
            else -> {
                return "res://drawable?name=ic_avatar_default"
            }
        }
    }

    /**
     * Returns an empty string when shop_asset_image is missing, matching
     * getFeaturedCollectionItemImage.
     */
    fun getFeaturedShopItemImageUrl(data: JSONObject): String {
        return if (data.optString("shop_asset_image").isNotEmpty()) {
            data.optString("shop_asset_image")
        } else {
            ""
        }
    }

    /**
     * Text is chosen in order: shop_asset_text, then the first voucher's percent, then its value,
     * then default_shop_text.
     */
    fun getFeaturedShopDescription(root: JSONObject, item: JSONObject): String {
        try {
            // A missing featured_shops returns "Shop" at once, before the item is read.
            val defaultPromoText = root.optJSONObject("featured_shops")?.optString("default_shop_text") ?: return "Shop"
            val promoText: String = if (item.optString("shop_asset_text").isNotEmpty()) {
                item.optString("shop_asset_text")
            } else if (item.optJSONObject("first_voucher") != null) {
                val voucherData = item.optJSONObject("first_voucher")
                val discountPercent = voucherData?.optInt("discount_percent") ?: 0
                // A percent of 0 is treated as unset, so a voucher with percent 0 and value 5000
                // shows formatDiscountValue(5000.0).
                if (discountPercent != 0) {
                    formatDiscountPercentage(discountPercent.toDouble())
                } else {
                    val discountValue = voucherData?.optInt("discount_value") ?: 0
                    if (discountValue != 0) {
                        formatDiscountValue(discountValue.toDouble())
                    } else {
                        defaultPromoText
                    }
                }
            } else {
                defaultPromoText
            }

            return promoText

        } catch (e: Exception) {
            // Failures while formatting a voucher are logged, and an empty description is shown.
            Logger2.d(e)
            return ""
        }
    }

    /**
     * A one-key appUrl object is the see-more card added by get10FeaturedShops. Any other entry
     * routes to its shop page.
     */
    fun getFeaturedShopItemAppRl(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return data.optString("appUrl")
        } else {
            // A missing shopid becomes 0 through optLong.
            return "rn/SHOP_PAGE?shopid.i=${data.optLong("shopid")}"
        }
    }

    fun getFeaturedProductItemAppRl(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return data.optString("appUrl")
        } else {
            // Here shopid and itemid are read with optString, so a missing id is inserted as an
            // empty string instead of 0.
            return "rn/PRODUCT_PAGE?shopid.i=${data.optString("shopid")}&itemid.i=${data.optString("itemid")}"
        }
    }

    /**
     * Price color lives on featured_products and defaults to the shared text color.
     */
    fun getPriceTextColor(root: JSONObject): String {
        val priceTextColor: String = root.optJSONObject("featured_products")?.optString("price_text_color", DEFAULT_TEXT_COLOR)
                ?: return DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(priceTextColor, DEFAULT_TEXT_COLOR)
    }

    /**
     * Promo color lives on featured_shops and colors the text from getFeaturedShopDescription.
     */
    fun getPromoTextColor(root: JSONObject): String {
        val promoTextColor: String = root.optJSONObject("featured_shops")?.optString("promo_text_color", DEFAULT_TEXT_COLOR)
                ?: return DEFAULT_TEXT_COLOR
        return MappingRules.normalizeColor(promoTextColor, DEFAULT_TEXT_COLOR)
    }

    /**
     * Collections route to a fixed search page. The collection itself is passed separately by
     * getFeaturedCollectionItemAppRlData.
     */
    fun getFeaturedCollectionItemAppRl(data: JSONObject): String {
        if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            return data.optString("appUrl")
        } else {
            data.optLong("collection_id")
            return "rn/@shopee-rn/search/SEARCH_RESULT"
        }
    }

    /**
     * Returns an empty string for the see-more card. Otherwise it builds a JSON string with the
     * collection id; collection_id 42 gives "collection": 42, and a missing id gives 0.
     */
    fun getFeaturedCollectionItemAppRlData(data: JSONObject): String {
        return if (data.length() == 1 && data.optString("appUrl").isNotEmpty()) {
            ""
        } else {
            "{\n" +
                    "  \"searchPageType\": \"COLLECTION\",\n" +
                    "  \"searchParams\": {\n" +
                    "    \"collection\": ${data.optLong("collection_id")}\n" +
                    "  }" +
                    "}"
        }
    }

    /**
     * The percent is passed through formatPercentageDiscount, then inserted with its suffix into
     * the percentage-off string resource.
     */
    private fun formatDiscountPercentage(discountPercent: Double): String {
        val application = ShopeeApplication.get()
        val discount = formatPercentageDiscount(discountPercent)
        return application.getString(R.string.sp_get_discount_percentage_off, "${discount}${if ("CO" == "TW") application.getString(R.string.sp_discount_off_word) else "%"}")
    }

    /**
     * The amount is formatted in compact form by CompactCurrencyHelper before it goes into the
     * value-off string resource.
     */
    private fun formatDiscountValue(discountValue: Double): String {
        val builder = CurrencyFormatBuilder()
        builder.setAmount(discountValue)
        builder.setUseCompact(true)
        val formattedAmount = CompactCurrencyHelper.formatCurrencyScaled(builder)
        return ShopeeApplication.get().getString(R.string.sp_discount_value_off, formattedAmount)
    }

    /**
     * Discount percent might be double.NaN or double.INFINITE.
     */
    private fun formatPercentageDiscount(discount: Double): Double {
        // Finite values are returned unchanged. Only NaN or infinite input reaches the language
        // check.
        return if (discount.isInfinite() || discount.isNaN()) {
            val app = ShopeeApplication.get()
            val deviceStore = app.appComponent().deviceStore()
            // Such values fall back to a zero discount.
            if (deviceStore.language() == "zh-Hant") {
                Math.round(100 - 0.0) / 10.0
            } else {
                Math.round(0.0).toDouble()
            }
        } else {
            discount
        }
    }

    /**
     * Returns the width in density-independent units. For example, 1080 px at density 2.75 gives
     * about 392.7, and both height methods divide this value.
     */
    fun getScreenWidth(): Float {
        val application = ShopeeApplication.get()
        val density = application.resources.displayMetrics.density
        val screenWidth = application.resources.displayMetrics.widthPixels
        return screenWidth / density
    }
}
