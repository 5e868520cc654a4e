/*
 * Supplies the values a home-page category section reads from a JSON payload: the item list, each
 * item's label, image, action link and tracking strings, plus the section's header text and
 * see-more flag. getItemsData must run before items are rendered, because it writes each item's
 * position into the shared item objects. Per-item methods then read one item object each, and the
 * section-level methods need no input.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.tracker.ExposureTracker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class CategoryMappingRules {

    fun getCategoryItemType(data: JSONObject): String {
        return "category_item"
    }

    /**
     * Walks endpoint1 → data → category_list and returns null if any level is missing. Each object
     * in the list is tagged in place with its index as "location" and with "waterfall" 1, and the
     * same array is returned.
     */
    fun getItemsData(data: JSONObject): JSONArray? {
        return data.optJSONObject("endpoint1")?.optJSONObject("data")
            ?.optJSONArray(CATEGORY_LIST)?.apply {
                (0 until length()).map { index ->
                    optJSONObject(index)?.apply {
                        put("location", index)
                        put("waterfall", 1)
                    }
                }
            }
    }

    fun getItemText(data:JSONObject) : String {
        return data.optString("display_name")
    }

    fun getItemImageUrl(data:JSONObject) : String {
        return MappingRules.generateFullUrl(data.optString("image"))
    }

    fun getItemImageDefault() : String {
        return "res://drawable?name=ic_top_product_default"
    }

    /**
     * Returns an empty string when catid is missing or empty. For example, catid "123" gives
     * "rn/CATEGORY_PAGE?catid.i=123".
     */
    fun getItemAction(data:JSONObject) : String {
        val catId = data.optString("catid")
        return if(!TextUtils.isEmpty(catId)){
            String.format("rn/CATEGORY_PAGE?catid.i=%s", catId)
        }else{
            ""
        }
    }

    fun itemImpression(data:JSONObject) : String {
        return ExposureTracker.getCategoryTrackDataOf(data)
    }

    fun itemClick(data: JSONObject): String {
        return ExposureTracker.getCategoryTrackData(data)
    }

    /**
     * Returns the same tracker string as headerSeemoreClick.
     */
    fun sectionImpression() : String {
        return ExposureTracker.getSeeMoreTrackData()
    }

    fun headerSeemoreClick() : String {
        return ExposureTracker.getSeeMoreTrackData()
    }

    /**
     * Uses the dynamic string when one is present, otherwise the bundled resource, and upper-cases
     * it with the device's default locale.
     */
    fun getSectionHeader(): String {
        return DynamicResourceUtils.get().getString("title_category",
            R.string.sp_title_categories).uppercase(Locale.getDefault())
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.get().getString("label_see_more_camel",
            R.string.sp_label_see_more)
    }

    fun getSeeMoreVisible() : Boolean {
       return ShopeeApplication.get().component.settingConfigStore().isHomepageAllCategoriesEnable()
    }

    companion object{
        private const val CATEGORY_LIST = "category_list"
    }
}
