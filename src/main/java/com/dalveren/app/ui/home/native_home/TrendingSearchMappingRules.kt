/*
 * Feeds the trending search section. It filters the response's query entries down to those with
 * pictures, title-cases each keyword, formats each product count, and builds the search-result
 * route and JSON payload opened on tap. Tracking strings come from SearchTrackData, and the same
 * keyword track serves for both item click and impression.
 */
package com.dalveren.app.ui.home.native_home

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.helper.CompactCurrencyHelper
import com.dalveren.app.helper.CurrencyFormatBuilder
import com.dalveren.app.ui.home.native_home.tracker.SearchTrackData
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R

import org.json.JSONArray
import org.json.JSONObject

class TrendingSearchMappingRules {
    fun getSectionTitle(): String = DynamicResourceUtils.get().getString("sp_label_search_for_you", R.string.sp_label_search_for_you).uppercase()

    fun getChangeAction(): String = "event:///?componentName=trending_search_1"

    fun getRefreshText(): String = DynamicResourceUtils.get().getString("sp_home_change_button_title", R.string.sp_home_change_button_title)

    fun getRefreshIcon(): String = "res://drawable?name=ic_homepage_refresh"

    fun getAppUrl(): String = "rn/@shopee-rn/search/SEARCH_RESULT"

    // the keyword is JSON-quoted so that quotes or backslashes in it keep the payload valid
    fun getAppUrlData(data: JSONObject): String =
        "{\n  \"searchPageType\": \"GLOBAL\",\n  \"searchParams\": {\n    \"keyword\": " +
            JSONObject.quote(data.optString("text")) +
            " \n  },  \"searchEntranceTracking\": \"homepage_trending_search\" \n}"

    fun getChangeUBTClick(): String = SearchTrackData.buildChangeButtonTrack()

    fun getItemUBTClick(data: JSONObject): String = SearchTrackData.buildClusterKeywordTrack(data)

    fun getItemUBTImpression(data: JSONObject): String = SearchTrackData.buildClusterKeywordTrack(data)

    fun getItemImageUrl(data: String): String = MappingRules.generateFullUrl(data)

    /**
     * Reads endpoint1.data.querys and keeps the entries whose pic array is non-empty. A missing or
     * empty array gives null, while a list in which no entry has pictures gives an empty array.
     */
    fun getItemsData(data: JSONObject): JSONArray? {
        val resultArray = data.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("querys")
        return resultArray?.let {
            if (it.length() == 0) {
                null
            } else {
                val finalResultArray = JSONArray()
                for (position in 0 until resultArray.length()) {
                    val hasPic = resultArray.optJSONObject(position).optJSONArray("pic")?.let { it.length() > 0 } ?: false
                    if (hasPic) {
                        finalResultArray.put(resultArray.optJSONObject(position))
                    }
                }
                finalResultArray
            }
        }
    }

    fun getKeyword(data: JSONObject): String {
        var keyword: String = data.optString("text") ?: ""
        try {
            // Uses the same title-casing as the top products cards, so "red SHOES" becomes "Red
            // Shoes".
            keyword = keyword.split(" ").map { it.lowercase().capitalize() }.joinToString(" ")
        } catch (e: Exception) {
            Logger2.d(e)
        }
        return keyword
    }

    /**
     * optInt gives 0 for a missing count, which hides the label. Other counts are
     * compact-formatted and inserted into the plural products string.
     */
    fun getCountString(data: JSONObject): String {
        val count = data.optInt("count")
        if (count == 0) {
            return ""
        }
        val formattedValueCount = formatCountValue(count)
        return if (formattedValueCount != null) {
            DynamicResourceUtils.get().getString("sp_label_n_products_plural", R.string.sp_label_n_products_plural, formattedValueCount)
        } else {
            ""
        }
    }

    fun formatCountValue(count: Int): String? {
        return try {
            CompactCurrencyHelper.formatCompact(
                CurrencyFormatBuilder().apply {
                    setAmount(count.toDouble())
                }
            )
        } catch (e: NumberFormatException) {
            null
        }
    }

    companion object {
        const val MIN_ITEMS_COUNT = 4
    }
}
