/*
 * Supplies view-ready values for the featured collections home section. Item lists, type names,
 * URLs and see-more detection come from a FeaturedComponent parser built from the section JSON.
 * The parser is created once, by the JSON constructor or by the first initCollectionDataParser
 * call, and until then most getters return null, "", false or a default. getItemsData trims the
 * item list and may append a see-more card, and the tracking methods send see-more entries to
 * separate tracker payloads.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.helper.CompactCurrencyHelper
import com.dalveren.app.helper.CurrencyFormatBuilder
import com.dalveren.app.ui.home.native_home.featuredcomponent.FeaturedComponent
import com.dalveren.app.ui.home.native_home.tracker.CollectionTracker
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject

class FeaturedCollectionMappingRules {

    /**
     * Stays null after the no-argument constructor until initCollectionDataParser runs; later
     * calls keep the first parser.
     */
    private var mCollectionDataParser: FeaturedComponent? = null

    constructor()

    constructor(jsonObject: JSONObject) {
        initCollectionDataParser(jsonObject)
    }

    companion object {
        /**
         * Key given to the see-more card that getItemsData appends.
         */
        const val SEE_MORE_CARD_COLLECTION_ID = -10000
        const val FEATURED_COLLECTIONS_ITEM_IMAGE_MIN_LENGTH = 3
    }

    /**
     * Shows the button at ten or more items, the same threshold at which getItemsData appends the
     * see-more card.
     */
    fun needShowSeeMoreBtu(data: JSONObject): Boolean {
        val items = getValidDataArray(data)
        return items != null && items.length() >= 10
    }

    private fun createSeeMoreData(isSeeMore: Boolean): JSONObject =
        JSONObject().apply {
            put("isSeeMore", isSeeMore)
        }

    /**
     * A missing parser or a count of zero gives an empty string, so no label is shown.
     */
    fun getCountText(data: JSONObject): String {
        val count = mCollectionDataParser?.getItemCount(data) ?: 0
        if(count == 0) {
            return ""
        }
        val formattedCount = CompactCurrencyHelper.formatCompact(
            CurrencyFormatBuilder().apply { setAmount(count.toDouble()) }
        )
        return if ("CO" == "TW") {
            // In this branch, counts of 10000 or more use the compact form and smaller counts use
            // grouped digits.
            if (count >= 10000) {
                DynamicResourceUtils.get().getFormattedString("label_collection_sold_n",
                    R.string.label_collection_sold_n,
                    formattedCount)
            } else {
                DynamicResourceUtils.get().getFormattedString("label_collection_sold_n",
                    R.string.label_collection_sold_n,
                    CompactCurrencyHelper.formatWithGrouping(count.toDouble()))
            }
        } else {
            // In this branch the threshold is 1000, and smaller counts are plain digits, so 999
            // stays "999" while 1500 goes through formatCompact.
            if (count >= 1000) {
                DynamicResourceUtils.get().getFormattedString("label_collection_sold_n",
                    R.string.label_collection_sold_n,
                    formattedCount)
            } else {
                DynamicResourceUtils.get().getFormattedString("label_collection_sold_n",
                    R.string.label_collection_sold_n,
                    count.toString())
            }
        }
    }

    fun getSectionHeader(): String {
        val text = DynamicResourceUtils.get().getString(
            "label_featured_collections",
           R.string.label_featured_collections
        )
        return text.uppercase()
    }

    fun getSubTitle(): String {
        return DynamicResourceUtils.get().getString(
            "label_see_more_camel",
            R.string.label_see_more_camel
        )
    }

    /**
     * A null URL stays null; otherwise MappingRules expands it to a full URL.
     */
    fun getItemImageUrl(url: String?): String? {
        return url?.let { MappingRules.generateFullUrl(it) }
    }

    /**
     * Falls back to "featured_collections_item" when there is no parser or it returns null.
     */
    fun getFeaturedCollectionItemType(jsonObject: JSONObject): String {
        return mCollectionDataParser?.getComponentType(jsonObject) ?: "featured_collections_item"
    }

    /**
     * Trims the parser's array in place to its first eight items. When the original length was ten
     * or more, a see-more card is appended as the ninth entry. For example, 12 items become 8 plus
     * the card, while exactly 9 items become 8 with no card.
     */
    fun getItemsData(data: JSONObject): JSONArray? {
        getValidDataArray(data)?.let {
            // The length is captured before trimming because the see-more check needs the
            // untrimmed count.
            val length = it.length()
            while (it.length() > 8) {
                it.remove(8)
            }
            //合并第九个 Item
            // 　＋ＳｅｅＭｏｒｅ　Ｃａｒｄ
            if (length >= 10) {
                it.put(
                    JSONObject().apply {
                        put("seeMoreData", createSeeMoreData(true))
                        put("key", SEE_MORE_CARD_COLLECTION_ID)
                    }
                )
            }

            return it
        }
        return null
    }

    fun getItemText(data: JSONObject): String =
        data.optString("name")

    fun getItemAction(jsonObject: JSONObject): String {
        return mCollectionDataParser?.buildUrl(jsonObject) ?: ""
    }

    fun getSeeMoreClickTrackingData(): JSONObject {
        return CollectionTracker.buildSeeMoreLinkTrackData()
    }

    /**
     * Entries the parser judges to be see-more get the see-more button payload and all others get
     * collection data; clusterClick splits the same way.
     */
    fun clusterImpression(data: JSONObject): String {
        if (mCollectionDataParser?.isSeeMore(data) == true) {
            return CollectionTracker.buildSeeMoreButtonTrackJson()
        }
        return CollectionTracker.getCollectionTrackData(data)
    }

    fun clusterClick(data: JSONObject): String {
        if (mCollectionDataParser?.isSeeMore(data) == true) {
            return CollectionTracker.buildSeeMoreButtonTrackJson()
        }

        return CollectionTracker.buildCollectionTrackJson(data)
    }


    fun initCollectionDataParser(jsonObject: JSONObject) {
        if (mCollectionDataParser == null) {
            mCollectionDataParser = FeaturedComponent.create(jsonObject)
        }
    }

    fun getValidDataArray(jsonObject: JSONObject): JSONArray? {
        return mCollectionDataParser?.getItems(jsonObject)
    }

    /**
     * Returns false when no parser has been created.
     */
    fun isKNode(): Boolean {
        return mCollectionDataParser?.isKnodeBased() ?: false
    }

}
