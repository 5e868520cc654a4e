/*
 * Shapes the top-products section response into a carousel of up to eight product cards followed
 * by a see-more card. It also supplies the text, image, action and tracking values for each card.
 * A card is the see-more card exactly when its seemoreData object has isSeemore set to true, and
 * the type, click and impression methods branch on that test. Tracking strings come from
 * HomeTrackData, and the see-more action comes from TopProductCell.
 */
package com.dalveren.app.ui.home.native_home

import android.text.TextUtils
import com.dalveren.app.helper.CompactCurrencyHelper
import com.dalveren.app.helper.CurrencyFormatBuilder
import com.dalveren.app.ui.home.native_home.cell.virtualview.TopProductCell
import com.dalveren.app.ui.home.native_home.tracker.HomeTrackData
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R

import org.json.JSONArray
import org.json.JSONObject

class TopProductMappingRules {
    fun getSectionHeader(): String {
        return DynamicResourceUtils.get().getString("title_top_products", R.string.title_top_products).uppercase()
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.get().getString("label_see_more_camel", R.string.label_see_more_camel)
    }

    fun getSeeMoreAction(): String {
        return TopProductCell.getSeeMoreAction()
    }

    fun getTopProductItemType(data: JSONObject): String {
        return if (isSeemoreCard(data)) {
            "top_product_more"
        } else {
            "top_product_item"
        }
    }

    fun clusterClick(data: JSONObject): String {
        return if (isSeemoreCard(data)) {
            HomeTrackData.buildSeeMoreCardTrack().toString()
        } else {
            HomeTrackData.buildClusterTrack(data)
        }
    }

    /**
     * For regular cards, impressions use buildClusterTrackAlt while clicks use buildClusterTrack.
     * The see-more card uses one track for both.
     */
    fun clusterImpression(data: JSONObject): String {
        return if (isSeemoreCard(data)) {
            HomeTrackData.buildSeeMoreCardTrack().toString()
        } else {
            HomeTrackData.buildClusterTrackAlt(data)
        }
    }

    fun headerSeemoreClick(): String {
        return HomeTrackData.buildSeeMoreTrack()
    }

    fun sectionImpression(): String {
        return HomeTrackData.buildDefaultTrack()
    }

    /**
     * Reads endpoint1.data.sections[0].data.top_product and returns that same array, edited in
     * place. It returns null when sections is missing or empty or when the list is absent.
     */
    fun getItemsData(data: JSONObject): JSONArray? {
        val resultArray = data.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("sections")
        if (resultArray == null || resultArray.length() == 0) {
            return null
        }
        // Unlike the opt lookups above, getJSONObject throws JSONException if the first section is
        // not an object or has no data object.
        val listObj: JSONArray? = resultArray.getJSONObject(0).getJSONObject("data")?.optJSONArray("top_product")

        listObj?.let {
            for (index in 0 until it.length()) {
                // Indexes are written before trimming, so the kept items carry 0 to 7 under the
                // key as spelled here.
                it.optJSONObject(index)?.put("localtion", index)
            }
        }
        // keep at most 8 items ahead of the see-more card
        while (listObj?.length() ?: 0 > 8) {
            listObj?.remove(8)
        }

        // The see-more card carries only seemoreData, which isSeemoreCard detects to switch the
        // card's type and tracking.
        listObj?.put(JSONObject().apply {
            put("seemoreData", createSeemoreData(true))
        })
        return listObj
    }

    fun getItemImageUrl(data: JSONObject): String {
        // Uses only the first image hash. A missing or empty images array gives an empty string.
        return data.optJSONArray("images")?.let {
            if (it.length() > 0) {
                val hash = it.optString(0)
                return@let MappingRules.generateFullUrl(hash)
            } else {
                return@let ""
            }
        } ?: ""
    }

    fun getItemImageDefault(): String {
        return "res://drawable?name=ic_top_product_default"
    }

    fun getItemImageDefaultVisible(data: JSONObject): Boolean {
        val image = data.optString("defaultImage")
        // optString returns an empty string for a missing key, so the default image shows whenever
        // defaultImage is absent or empty.
        return image?.let { TextUtils.isEmpty(it) } ?: false
    }

    fun getCountText(data: JSONObject): String {
        val count = data.optInt("count")
        if (count == 0) {
            return ""
        }
        val text: String = CompactCurrencyHelper.formatCompact(CurrencyFormatBuilder().apply {
            setAmount(count.toDouble())
            setDecimalPlaces(0)
        })
        val isTW = "CO" == "TW"
        return if (isTW) {
            val ca = count >= 10000
            if (ca) {
                DynamicResourceUtils.get().getString("label_collection_sold_n", R.string.label_collection_sold_n, text)
            } else {
                DynamicResourceUtils.get().getString("label_collection_sold_n", R.string.label_collection_sold_n, CompactCurrencyHelper.formatWithGrouping(count.toDouble()))
            }
        } else {
            // Counts of 1000 and up use the compact formatted text, while smaller counts show the
            // plain number; for example, 999 stays "999".
            val ca = count >= 1000
            if (ca) {
                DynamicResourceUtils.get().getString("label_collection_sold_n", R.string.label_collection_sold_n, text)
            } else {
                DynamicResourceUtils.get().getString("label_collection_sold_n", R.string.label_collection_sold_n, count.toString())
            }
        }
    }

    fun getItemAction(data: JSONObject): String {
        val key = data.optString("key")
        if (!TextUtils.isEmpty(key)) {
            // The key is used as the category id in the top products route. A card with no key
            // gets no action.
            return String.format("rn/TOP_PRODUCTS?catId=%s&subTab=0", key)
        }
        return ""
    }

    fun getItemText(data: JSONObject): String {
        var name = data.optString("name")
        try {
            // Each space-separated word is lowercased and then its first letter is raised, so
            // "SMART phones" becomes "Smart Phones". Runs of spaces are kept.
            name = name.split(" ").map { it.lowercase().capitalize() }.joinToString(" ")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return name
    }

    /**
     * Builds a fresh see-more object rather than returning the one stored on the card.
     */
    fun getSeemoreData(data: JSONObject): JSONObject? {
        if (isSeemoreCard(data)) {
            return createSeemoreData(isSeemoreCard(data))
        }
        return null
    }

    private fun isSeemoreCard(cardData: JSONObject?): Boolean {
        return cardData?.optJSONObject("seemoreData")?.optBoolean("isSeemore") ?: false
    }

    private fun createSeemoreData(isSeemore: Boolean): JSONObject {
        return JSONObject().apply {
            put("isSeemore", isSeemore)
            put("action", TopProductCell.getSeeMoreAction())
            put("image", "res://drawable?name=ic_see_more")
            put("text", DynamicResourceUtils.get().getString("label_see_more", R.string.label_see_more))
        }
    }
}
