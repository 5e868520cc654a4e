/*
 * Turns group-buy item JSON from the home layout into what the group deals carousel shows: the
 * items valid now, capped with a see-more card, plus each item's image, badge, prices, sold-out
 * state, links and tracking payloads. Almost every per-item getter goes through getGroupBuyInfo,
 * which takes the item's own group_buy_info or else the one on its cheapest qualifying model. As a
 * result, the prices, the badge and the time window all come from the same info object. getItems
 * relies on getValidItems and tags each kept object with location_index, which the tracking
 * builders later read back. The tracking strings read layout id, type and track id from
 * DSLDataLoader at the time of each call.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonParser
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject

class GroupBuyMappingRules {

    companion object {
        const val MIN_ITEM = 3
        /**
         * Upper bound on cards in the carousel, counting the see-more card.
         */
        const val MAX_ITEM = 16
    }
    fun headerText(): String {
        return DynamicResourceUtils.getInstance().getString("group_buy_homepage_title", R.string.group_buy_homepage_title).uppercase()
    }

    fun getValidItems(items: JSONArray): JSONArray {
        // Times in group_buy_info are compared in whole seconds, with both bounds inclusive. An
        // item with no info reads 0 for both, so it is dropped.
        val timeStampSec: Long = System.currentTimeMillis() / 1000
        val res = JSONArray()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i)
            item?.let {
                val startTime = getExpireStartTime(it)
                val endTime = getExpireEndTime(it)
                if ((startTime <= timeStampSec) && (endTime >= timeStampSec)) {
                    res.put(it)
                }
            }
        }
        return res
    }

    fun getItems(inputItems: JSONArray): JSONArray {
        val items = getValidItems(inputItems)
        // Up to 15 valid items are returned as they are. From 16 on, the 16th and later slots are
        // replaced by one see-more card, so 20 valid items become 15 items plus the card at
        // location_index 15.
        if (items.length() <= MAX_ITEM - 1) {
            for (i in 0 until items.length()) {
                // These are the same objects held by the input array, so the input items also gain
                // location_index.
                items.optJSONObject(i)?.put("location_index", i)
            }
            return items
        }
        val newItems = JSONArray()
        for (i in 0 until MAX_ITEM - 1) {
            val item = items.optJSONObject(i)
            item?.put("location_index", i)
            newItems.put(item)
        }
        // The see-more card has no item fields; isSeeMoreVisible and the tracking builders
        // recognise it by its seeMoreVisible flag.
        newItems.put(
            JSONObject()
                .put("seeMoreVisible", true)
                .put("location_index", MAX_ITEM - 1)
        )
        return newItems
    }

    fun isSeeMoreVisible(data: JSONObject): Boolean {
        if (data.optBoolean("seeMoreVisible")) {
            return true
        }
        return false
    }

    fun seeMoreString(): String {
        return DynamicResourceUtils.getInstance().getString("label_see_all_deals", R.string.label_see_all_deals)
    }

    fun seeMoreCardString(): String {
        return DynamicResourceUtils.getInstance().getString("label_see_all", R.string.label_see_all)
    }

    fun getSeeMoreLink(): String {
        return "rn/GROUP_BUY_LANDING_PAGE?initTabIndex.i=1"
    }

    fun getItemNavigationLink(data: JSONObject): String {
        val shopId = data.optLong("shopid")
        val itemId = data.optLong("itemid")
        // A missing or zero value in either id yields no link rather than a partial one.
        if (shopId != 0L && itemId != 0L) {
            return "rn/PRODUCT_PAGE?shopid.i=$shopId&itemid.i=$itemId"
        }
        return ""
    }

    fun getGroupBuyImageUrl(data: JSONObject): String {
        val customImages = getGroupBuyInfo(data).optJSONArray("custom_images")
        if (customImages != null && customImages.length() > 0) {
            // Only the first custom image is used; its id is expanded to a full URL by
            // MappingRules.generateFullUrl.
            val id = customImages.optString(0)
            return MappingRules.generateFullUrl(id)
        }
        return ""
    }

    private fun compareJSONObjs(first: JSONObject, second: JSONObject): Boolean {
        // Both objects are reparsed as Gson trees and compared structurally, so two infos with the
        // same keys and values match even when their key order differs.
        return JsonParser.parseString(first.toString()) == JsonParser.parseString(second.toString())
    }

    private fun getModelWithLowestGroupBuyPrice(itemObj: JSONObject): JSONObject {
        if (itemObj.optJSONArray("models") == null ||
            itemObj.optJSONArray("models").length() == 0
        ) {
            return JSONObject()
        }
        val models = itemObj?.optJSONArray("models") ?: return JSONObject()
        // The first pass keeps only models with positive stock that carry extinfo.group_buy_info.
        val validModels = JSONArray()
        for (i in 0 until models.length()) {
            val model = models.optJSONObject(i)
            if ((model?.optLong("stock") ?: 0L > 0) && (model?.optJSONObject("extinfo") != null)) {
                if (model?.optJSONObject("extinfo")?.optJSONObject("group_buy_info") != null) {
                    validModels.put(model)
                }
            }
        }
        // If no model is in stock, any model with group_buy_info qualifies, so an item whose
        // models are all sold out still gets a price and a time window.
        if (validModels.length() == 0) {
            for (j in 0 until models.length()) {
                val model = models.optJSONObject(j)
                if (model.optJSONObject("extinfo") != null) {
                    if (model?.optJSONObject("extinfo")?.optJSONObject("group_buy_info") != null) {
                        validModels.put(model)
                    }
                }
            }
        }
        var lowestModel: JSONObject? = null
        for (k in 0 until validModels.length()) {
            val model = validModels.optJSONObject(k)
            val bestModelGroupPrice: Long? = lowestModel?.optJSONObject("extinfo")?.optJSONObject("group_buy_info")?.optLong("group_buy_price")
            val newModelGroupPrice = model?.optJSONObject("extinfo")?.optJSONObject("group_buy_info")?.optLong("group_buy_price")
            // The first qualifying model becomes the candidate, and later ones replace it only
            // when strictly cheaper, so ties keep the earlier model: prices 500, 300, 300 pick the
            // second model. A missing group_buy_price reads as 0 and so counts as cheapest.
            if ((lowestModel == null && newModelGroupPrice != null) ||
                (bestModelGroupPrice != null && newModelGroupPrice != null) && (newModelGroupPrice ?: 0L < bestModelGroupPrice ?: 0L)
            ) {
                lowestModel = model
            }
        }
        return lowestModel ?: JSONObject()
    }

    private fun getGroupBuyInfo(obj: JSONObject): JSONObject {
        // Any exception while reading the models is logged and treated as no info. Callers then
        // read 0, empty strings or false from an empty object instead of failing.
        try {
            val groupBuyInfo: JSONObject? = obj.optJSONObject("group_buy_info")
            if (groupBuyInfo != null) {
                return groupBuyInfo
            }
            val modelWithLowestPrice = getModelWithLowestGroupBuyPrice(obj)
            return modelWithLowestPrice.optJSONObject("extinfo")?.optJSONObject("group_buy_info") ?: JSONObject()
        } catch (e: Exception) {
            Logger2.d(e)
            return JSONObject()
        }
    }

    fun getBuyerPerGroupText(data: JSONObject): String {
        // A group_size missing from the info is read as 0, and the number is passed as the
        // argument of the badge string.
        val buyerPerGroup = getGroupBuyInfo(data).optInt("group_size")
        return DynamicResourceUtils.getInstance().getString("label_group_buy_badge", R.string.label_group_buy_badge, buyerPerGroup.toString())
    }
    fun getBuyerPerGroupImg(data: JSONObject): String {
        return "res://drawable?name=ic_buyer_group"
    }

    fun getOriginPriceText(item: JSONObject): String {
        try {
            val groupBuyInfo = getGroupBuyInfo(item)
            var minPrice: Long = Long.MAX_VALUE
            // The item's own prices seed the minimum only when the item carries its own
            // group_buy_info; otherwise only models count.
            if (item.optJSONObject("group_buy_info") != null) {
                minPrice = if (item.optLong("price_before_discount") > 0) {
                    item.optLong("price_before_discount")
                } else if (item.optLong("price") > 0) {
                    item.optLong("price")
                } else {
                    Long.MAX_VALUE
                }
            }
            val models = item?.optJSONArray("models") ?: JSONArray()
            for (i in 0 until models.length()) {
                val model = models.optJSONObject(i)
                val compareModel = model?.optJSONObject("extinfo")?.optJSONObject("group_buy_info")
                // A model contributes only if its group_buy_info equals the info chosen by
                // getGroupBuyInfo, so the original price belongs to the same deal as the group
                // price shown. Each such model offers price_before_discount if positive, else
                // price.
                if (compareModel != null && compareJSONObjs(compareModel, groupBuyInfo)) {
                    minPrice = Math.min(
                        minPrice,
                        if (model?.optLong("price_before_discount") ?: 0L > 0) {
                            model?.optLong("price_before_discount")
                                ?: Long.MAX_VALUE
                        } else if (model?.optLong("price") ?: 0L > 0) {
                            model?.optLong("price") ?: Long.MAX_VALUE
                        } else {
                            Long.MAX_VALUE
                        }
                    )
                }
            }
            // Worked case: an item price of 9000 with no price_before_discount, plus a matching
            // model with price_before_discount 12000, gives min(9000, 12000) = 9000. If nothing
            // positive was found, the text is empty.
            if (minPrice == Long.MAX_VALUE) {
                return ""
            }
            return BSCurrencyHelper.formatAmount(minPrice.toDouble(), "COP", true, 2)
        } catch (e: Exception) {
            Logger2.d(e)
            return ""
        }
    }

    fun getNewPriceText(data: JSONObject): String {
        val newPrice: Long = getGroupBuyInfo(data).optLong("group_buy_price")
        // An absent or zero group_buy_price hides the new price.
        if (newPrice == 0L) {
            return ""
        }
        return BSCurrencyHelper.formatAmount(newPrice.toDouble(), "COP", true, 2)
    }

    fun getSoldOutText(): String {
        return DynamicResourceUtils.getInstance().getString("label_sold_out", R.string.label_sold_out)
    }

    fun getExpireStartTime(data: JSONObject): Long {
        return getGroupBuyInfo(data).optLong("start_time")
    }
    fun getExpireEndTime(data: JSONObject): Long {
        return getGroupBuyInfo(data).optLong("end_time")
    }

    fun isEnableSoldOut(data: JSONObject): Boolean {
        // A missing has_group_buy_stock flag counts as sold out.
        return !data.optBoolean("has_group_buy_stock")
    }

    fun getSeeAllLabelUBTClick(): String {
        val layoutData: JSONObject = JSONObject()
            .put("layout_id", DSLDataLoader.layoutId)
            .put("layout_type", DSLDataLoader.layoutType)
            .put("layout_track_id", DSLDataLoader.trackId)
        val view: JSONObject = JSONObject()
            .put("pageType", "home")
            .put("pageSection", "group_deals")
            .put("targetType", "see_more_link")
            .put("data", layoutData)
        return view.toString()
    }
    private fun getSeeMoreCardItemUBTClick(obj: JSONObject): String {
        val layoutData: JSONObject = JSONObject()
            .put("layout_id", DSLDataLoader.layoutId)
            .put("layout_type", DSLDataLoader.layoutType)
            .put("layout_track_id", DSLDataLoader.trackId)
        val view: JSONObject = JSONObject()
            .put("pageType", "home")
            .put("pageSection", "group_deals")
            .put("targetType", "see_more_card")
            .put("data", layoutData)
        return view.toString()
    }
    fun getItemUBTClick(data: JSONObject): String {
        // The see-more card gets a see_more_card payload without item ids.
        if (isSeeMoreVisible(data)) {
            return getSeeMoreCardItemUBTClick(data)
        }
        val shopId: Long = data.optLong("shopid")
        val itemId: Long = data.optLong("itemid")
        // location_index is the position set by getItems; objects that never went through it
        // report 0.
        val locationIndex: Int = data.optInt("location_index")
        val view: JSONObject = JSONObject()
            .put("shopid", shopId)
            .put("location", locationIndex)
            .put("itemid", itemId)
            .put("layout_id", DSLDataLoader.layoutId)
            .put("layout_type", DSLDataLoader.layoutType)
            .put("layout_track_id", DSLDataLoader.trackId)
        val jview: JSONObject = JSONObject()
            .put("pageType", "home")
            .put("pageSection", "group_deals")
            .put("targetType", "item")
            .put("data", view)
        return jview.toString()
    }
    private fun getSeeMoreCardItemUBTImpression(obj: JSONObject): String {
        val layoutData: JSONObject = JSONObject()
            .put("layout_id", DSLDataLoader.layoutId)
            .put("layout_type", DSLDataLoader.layoutType)
            .put("layout_track_id", DSLDataLoader.trackId)
        val view: JSONObject = JSONObject()
            .put("pageType", "home")
            .put("pageSection", "group_deals")
            .put("targetType", "see_more_card")
            .put("data", layoutData)
        return view.toString()
    }
    fun getItemUBTImpression(data: JSONObject): String {
        // Same payload as getItemUBTClick, built separately for impressions.
        if (isSeeMoreVisible(data)) {
            return getSeeMoreCardItemUBTImpression(data)
        }
        val shopId: Long = data.optLong("shopid")
        val itemId: Long = data.optLong("itemid")
        val locationIndex: Int = data.optInt("location_index")
        val view: JSONObject = JSONObject()
            .put("shopid", shopId)
            .put("location", locationIndex)
            .put("itemid", itemId)
            .put("layout_id", DSLDataLoader.layoutId)
            .put("layout_type", DSLDataLoader.layoutType)
            .put("layout_track_id", DSLDataLoader.trackId)
        val jview: JSONObject = JSONObject()
            .put("pageType", "home")
            .put("pageSection", "group_deals")
            .put("targetType", "item")
            .put("data", view)
        return jview.toString()
    }
}
