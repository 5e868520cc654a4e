/*
 * Builds analytics payloads for the home flash-sale strip and sends them through a
 * TrackingV3Tracker that the caller passes in. Each call to trackImpressions sends one batch.
 * Batches skip adapter positions already stored in a set on this singleton, and that set keeps its
 * entries until resetImpressions is called. Item impressions and item clicks share one payload
 * builder, which joins the item with the flash_sales component data held by DSLDataLoader. Section
 * impressions and see-all clicks carry only the layout fields.
 */
package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import org.json.JSONObject

/**
 * Component: flash_sales
 * Tracked events: impression, click
 */
object FlashSaleTracker {

    /**
     * Adapter positions already reported. They are keyed by index rather than by item, so an index
     * is never reported again until resetImpressions clears the set, even if a different item now
     * sits there.
     */
    private val trackedImpressionPositions: MutableSet<Int> = mutableSetOf()

    /**
     * Matches the item by itemid against both endpoint1 lists of the flash_sales component, then
     * merges fields from the matches with the item's own stock and sale fields. If the component
     * data or a list is missing, the count becomes 0 and the recommendation fields become empty
     * strings. getJSONObject throws when an entry is not an object, so callers wrap this call in
     * try.
     */
    private fun buildItemTrackingData(data: FlashSaleData, location: Int): JsonObject {
        val componentData = DSLDataLoader.getComponentData("flash_sales")
        var recommendationBrief: JSONObject? = null
        val itemBriefs = componentData?.optJSONObject("endpoint1")?.optJSONObject("data")
            ?.optJSONArray("item_brief_list")
        val items = componentData?.optJSONObject("endpoint1")?.optJSONObject("data")
            ?.optJSONArray("items")
        val briefCount = itemBriefs?.length() ?: 0
        // There is no break, so when itemids repeat, the last matching entry wins.
        for (i in 0 until briefCount) {
            val brief = itemBriefs?.getJSONObject(i)
            val itemId = brief?.optString("itemid")
            if (itemId == data.itemid)
                recommendationBrief = brief
        }
        val itemCount = items?.length() ?: 0
        var recommendationItem: JSONObject? = null
        for (i in 0 until itemCount) {
            val item = items?.getJSONObject(i)
            val itemId = item?.optString("itemid")
            if (itemId == data.itemid)
                recommendationItem = item
        }

        val jsonData = JsonObject()
        // Each numeric conversion is guarded on its own. An id that does not parse as a Long just
        // leaves that key out rather than dropping the whole payload.
        try {
            jsonData.addProperty("itemid", data.itemid.toLong())
        } catch (e: Exception) { }
        try {
            jsonData.addProperty("shopid", data.shopid.toLong())
        } catch (e: Exception) { }
        try {
            // With no matching item, the safe call yields null and Gson stores a JSON null. A
            // raw_discount of "20" becomes 20, while a non-numeric value throws and the key is
            // left out.
            jsonData.addProperty("discount_percentange", recommendationItem?.optString("raw_discount")?.toLong())
        } catch (e: Exception) { }
        jsonData.addProperty("location", location)
        jsonData.addProperty("recommendation_algorithm", recommendationBrief?.optString("from") ?: "")
        jsonData.addProperty("recommendation_info", recommendationBrief?.optString("recommendation_info") ?: "")
        jsonData.addProperty("sale_type", data.flash_sale_type)
        jsonData.addProperty("stock", data.stock)
        jsonData.addProperty("flash_sale_stock", data.flash_sale_stock)
        jsonData.addProperty("layout_id", DSLDataLoader.layoutId)
        jsonData.addProperty("layout_type", DSLDataLoader.layoutType)
        jsonData.addProperty("layout_track_id", DSLDataLoader.trackId)
        return jsonData
    }

    fun resetImpressions() {
        trackedImpressionPositions.clear()
    }

    /**
     * A position in the given range is reported only if it lies inside items, has not been tracked
     * yet and is in the set from ItemVisibilityCalculator. Example: range 2..5, with 2, 3 and 4
     * actually visible and 2 already tracked, sends one batch for 3 and 4 and marks both.
     */
    fun trackImpressions(
        biTrackerV3: TrackingV3Tracker,
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int,
        items: List<FlashSaleData>,
        recyclerView: RecyclerView?
    ) {
        // NO_POSITION is what layout managers return when no row is laid out.
        if (recyclerView == null || firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION || !NativeHomeView.isNativeHomeEnabled()) return
        val actuallyVisiblePositions = ItemVisibilityCalculator.getVisibleItemPositions(recyclerView, firstVisibleItemPosition, lastVisibleItemPosition, true)
        Logger2.log("Track impression for $firstVisibleItemPosition $lastVisibleItemPosition")
        val metaDataList = mutableListOf<JsonObject>()
        var shouldTrack = false
        (firstVisibleItemPosition..lastVisibleItemPosition).forEach { index ->
            if (!trackedImpressionPositions.contains(index) && index < items.size && actuallyVisiblePositions.contains(index)) {
                try {
                    val metaData = buildItemTrackingData(items[index], index)
                    metaDataList.add(metaData)
                } catch (e: Exception) { }
                // The position is marked even when building its payload failed, so a failed item
                // is never retried. The batch can then go out with fewer entries, or empty,
                // because shouldTrack is still true.
                trackedImpressionPositions.add(index)
                shouldTrack = true
            }
        }
        if (shouldTrack) {
            Logger2.log("Track batch impression $metaDataList")
            biTrackerV3.trackImpression(
                flashSaleInfoBuilder(),
                metaDataList
            )
        }
    }

    /**
     * Sends one section-level impression with only the layout fields. Unlike the item impressions,
     * its Info sets no target type or schema id.
     */
    fun trackFlashSaleSection(biTrackerV3: TrackingV3Tracker) {
        Logger2.log("Track flash sale section")
        biTrackerV3.trackImpression(Info.InfoBuilder.builder().withPageType("home").withPageSection("flash_sale"), listOf(JsonObject().apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }))
    }

    /**
     * Exceptions from building or sending are swallowed, so a malformed component entry drops the
     * click without notice.
     */
    fun trackItemClick(biTrackerV3: TrackingV3Tracker, data: FlashSaleData, location: Int) {
        try {
            biTrackerV3.trackClickWithSchema(
                "item",
                "flash_sale",
                buildItemTrackingData(data, location),
                "home",
                "event/home/click_home_flash_sale_item"
            )
        } catch (e: Exception) { }
    }

    fun trackSeeAllClick(biTrackerV3: TrackingV3Tracker) {
        Logger2.log("Flash sale see all link click")
        biTrackerV3.trackClickWithSchema(
            "see_all_link",
            "flash_sale",
            JsonObject().apply {
                addProperty("layout_id", DSLDataLoader.layoutId)
                addProperty("layout_type", DSLDataLoader.layoutType)
                addProperty("layout_track_id", DSLDataLoader.trackId)
            },
            "home",
            "event/home/flash_sale_see_all_click"
        )
    }

    /**
     * A new Info is built for each item impression batch and tied to the flash-sale item
     * impression schema.
     */
    private fun flashSaleInfoBuilder() : Info.InfoBuilder {
        return Info.InfoBuilder.builder()
            .withPageType("home")
            .withTargetType("item")
            .withPageSection("flash_sale")
            .withSchemaId(
                "event/home/impression_home_flash_sale_item"
            )
    }
}
