/*
 * Looks up cached home template groups by component id. Each id is normalised by stripping its
 * underscore-digit suffixes, and the result is used as a key into the map read once from
 * HomeTemplateRegistry when the object is first used. A fixed list of component ids is also handed
 * out.
 */
package com.dalveren.app.ui.home.native_home.engine.component

import com.dalveren.app.ui.home.native_home.template.HomeTemplateRegistry

object ComponentRegistry {
    private val cacheMap = HomeTemplateRegistry.getTemplateGroups()
    private val cachedComponentIds = arrayListOf(
        "search_prefills",
        "landing_page_banners",
        "wallet_bar",
        "food_order_status",
        "home_squares",
        "skinny_banners",
        "campaign_modules",
        "flash_sales",
        "new_user_zone",
        "early_life_zone"
    )

    private val cacheComponentIds = arrayListOf(
        "group_buy",
        "deal_nearby",
        "digital_product",
        "top_product",
        "shopee_mall",
        "cutline",
        "trending_search",
        "featured_collections",
        "categories",
        "live_streaming"
    )

    fun getCachedComponents(cacheComponentId: String): Map<Int, List<String>>? {
        // Each "_" followed by a single digit is removed anywhere in the id, so "flash_sales_2"
        // becomes "flash_sales", while "deal_12" becomes "deal2" because each match covers only
        // one digit.
        val key = "_\\d".toRegex().replace(cacheComponentId, "")
        // Null when no template group exists for the normalised key.
        return cacheMap[key]
    }

    fun getCachedComponentIds(): ArrayList<String> {
        // Hands out the same mutable list instance, so changes made by a caller are seen by every
        // later call.
        return cachedComponentIds
    }
}
