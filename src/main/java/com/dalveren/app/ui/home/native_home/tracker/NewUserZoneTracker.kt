/*
 * Sends impression and click events for the new_user_zone section of the native home page: its top
 * image, voucher banner, welcome items and see-more link. Banner and item payloads are read from
 * DSLDataLoader's new_user_zone component under endpoint1.data, and every payload gets the three
 * layout fields through bindLayoutData. Impressions are sent at most once per key, using
 * trackedImpressionKeys for single elements and trackedPositions for item indices, while clicks
 * are sent on every call. These collections live in a singleton and persist until
 * clearBannerImpressions, clearSeeMoreImpression or clearTrackedPositions removes entries.
 */
package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader

object NewUserZoneTracker {

    private const val WEICOME_ITEMS_SEE_MORE = "welcome_items_see_more"
    private const val TOP_VISUAL = "top_visual"
    private const val VOUCHER_BANNER = "voucher_banner"

    /**
     * Holds TOP_VISUAL, VOUCHER_BANNER and WEICOME_ITEMS_SEE_MORE once each has been reported; the
     * code only tests membership.
     */
    private val trackedImpressionKeys = LinkedHashSet<String>()

    private val trackedSectionKeys: MutableSet<String> = LinkedHashSet()
    /**
     * Welcome item indices already reported; the contains check in trackItemImpressions keeps each
     * index in the list at most once, and each lookup scans the list.
     */
    private val trackedPositions: MutableList<Int> = ArrayList()

    /**
     * After this, trackItemImpressions reports every visible index again.
     */
    fun clearTrackedPositions() {
        trackedSectionKeys.clear()
        trackedPositions.clear()
    }

    // Top visual images
    fun trackTopVisualImpression(biTrackerV3: TrackingV3Tracker, topImageUrl: String) {
        // Skips the send when the top visual was already reported, the URL is empty or
        // NativeHomeView.isTrackingAllowed() is false; none of these cases marks the key.
        if(trackedImpressionKeys.contains(TOP_VISUAL)
            || topImageUrl.isNullOrEmpty()
            || !NativeHomeView.isTrackingAllowed()) return
        Logger2.d("Track top visual impression $topImageUrl")
        val data = JsonObject().apply {
            addProperty("url", topImageUrl)
            bindLayoutData()
        }
        // The key is recorded before the send, whereas trackSeeMoreImpression records it after, so
        // here an exception from the tracker still blocks repeats.
        trackedImpressionKeys.add(TOP_VISUAL)
        biTrackerV3.trackImpressions(Info.InfoBuilder.builder()
            .withTargetType("top_image")
            .withPageSection("new_user_zone")
            .withPageType("home")
            .withSchemaId("77e79d80-8ebc-4a65-aa24-dcb596d64e4b"), listOf(data))
    }

    /**
     * A click with an empty URL sends nothing; there is no permission check and no dedupe.
     */
    fun trackTopImageClick(biTrackerV3: TrackingV3Tracker, topImageUrl: String) {
        if (!topImageUrl.isEmpty()) {
            val data = JsonObject().apply {
                addProperty("url", topImageUrl)
                bindLayoutData()
            }
            biTrackerV3.trackClickWithSchema(
                "top_image",
                "new_user_zone",
                data,
                "home",
                "c83ac240-f1b7-4348-940d-dff8c0b474a5"
            )
        }
    }

    // Voucher banner
    private fun buildVoucherBannerData(): JsonObject {
        val data = JsonObject().apply {
            // banner_url is the banner's redirection_url, or an empty string when any level of the
            // JSON path is missing.
            addProperty("banner_url", getBannerRedirectUrl())
            bindLayoutData()
        }
        return data
    }

    fun trackVoucherBannerImpression(biTrackerV3: TrackingV3Tracker) {
        val data = buildVoucherBannerData()
        // buildVoucherBannerData always adds banner_url as a non-null String, so this is the URL
        // or an empty string, and an empty one stops the impression below.
        val bannerUrl = data["banner_url"].asString
        if(trackedImpressionKeys.contains(VOUCHER_BANNER)
            || bannerUrl.isNullOrEmpty()
            || !NativeHomeView.isTrackingAllowed()) return
        Logger2.d("Track voucher banner impression")
        val info = Info.InfoBuilder.builder()
            .withTargetType("voucher_banner")
            .withPageSection("new_user_zone")
            .withPageType("home")
            .withSchemaId("event/home/impression_home_new_user_zone_voucher_banner")
        trackedImpressionKeys.add(VOUCHER_BANNER)
        biTrackerV3.trackImpressions(info, listOf(data))
    }

    fun trackVoucherBannerClick(biTrackerV3: TrackingV3Tracker) {
        val data = buildVoucherBannerData()
        biTrackerV3.trackClickWithSchema(
            "voucher_banner",
            "new_user_zone",
            data,
            "home",
            "event/home/click_home_new_user_zone_voucher_banner"
        )
    }

    /**
     * Re-arms the top visual and voucher banner impressions but leaves the see-more key in place;
     * clearSeeMoreImpression removes that one.
     */
    fun clearBannerImpressions() {
        trackedImpressionKeys.remove(VOUCHER_BANNER)
        trackedImpressionKeys.remove(TOP_VISUAL)
    }

    private fun getBannerRedirectUrl() : String {
        val component = DSLDataLoader.getComponentData("new_user_zone")
        val banner = component
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONObject("banner")
        // org.json's optString returns an empty string for an absent key, and the elvis covers a
        // null banner, so the result is never null.
        return banner?.optString("redirection_url") ?: ""
    }

    // Welcome items
    private fun buildWelcomeItemData(location: Int) : JsonObject {
        val component = DSLDataLoader.getComponentData("new_user_zone")
        val welcomeItems = component
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONObject("welcome_items")
        // Unlike the opt calls around it, getJSONArray throws JSONException when welcome_items
        // exists but has no items array; a missing component or welcome_items only leaves items
        // null.
        val items = welcomeItems?.getJSONArray("items")

        // location is used as the array index. An index outside the array, or a null items, gives
        // a null item, and then itemid and shopid are written as JSON null while location keeps
        // its value: index 5 of a three-item array gives itemid null, shopid null, location 5. A
        // present item that lacks a key gets 0 from optLong.
        val item = items?.optJSONObject(location)
        val data = JsonObject().apply {
            addProperty("itemid", item?.optLong("itemid"))
            addProperty("shopid", item?.optLong("shopid"))
            addProperty("location", location)
            bindLayoutData()
        }
        return data
    }

    fun trackWelcomeItemClick(biTrackerV3: TrackingV3Tracker, location: Int) {
        val data = buildWelcomeItemData(location)
        Logger2.d("Tracking welcome item click $data")
        biTrackerV3.trackClickWithSchema(
            "item",
            "new_user_zone",
            data,
            "home",
            "event/home/click_home_new_user_zone_item"
        )
    }

    fun trackSeeMoreImpression(biTrackerV3: TrackingV3Tracker) {
        if(trackedImpressionKeys.contains(WEICOME_ITEMS_SEE_MORE)
            || !NativeHomeView.isTrackingAllowed()) return
        Logger2.d("Track see more link impression")
        val impInfo = Info.InfoBuilder.builder()
            .withTargetType("see_more_link")
            .withPageSection("new_user_zone")
            .withPageType("home")
            .withSchemaId("event/home/impression_home_new_user_zone_see_more_link")
        val data = JsonObject().apply {
            bindLayoutData()
        }
        biTrackerV3.trackImpressions(impInfo, listOf(
            data
        ))
        // Recorded only after the send, and not at all when tracking is disallowed.
        trackedImpressionKeys.add(WEICOME_ITEMS_SEE_MORE)
    }

    fun clearSeeMoreImpression() {
        trackedImpressionKeys.remove(WEICOME_ITEMS_SEE_MORE)
    }

    fun trackSeeMoreClick(biTrackerV3: TrackingV3Tracker) {
        val data = JsonObject().apply {
            bindLayoutData()
        }

        biTrackerV3.trackClickWithSchema(
            "see_more_link",
            "new_user_zone",
            data,
            "home",
            "event/home/click_home_new_user_zone_see_more_link"
        )
    }

    /**
     * Adds the current layout_id, layout_type and layout_track_id from DSLDataLoader to the
     * receiver; every payload in this tracker goes through it.
     */
    private fun JsonObject.bindLayoutData(){
        this.addProperty("layout_id", DSLDataLoader.layoutId)
        this.addProperty("layout_type", DSLDataLoader.layoutType)
        this.addProperty("layout_track_id", DSLDataLoader.trackId)
    }

    fun trackItemImpressions(
        biTrackerV3: TrackingV3Tracker,
        start: Int,
        end: Int,
        rv: RecyclerView?
    ) {
        // NO_POSITION on either bound means there is no visible range, so nothing is sent and
        // nothing is recorded.
        if (rv == null || start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) {
            return
        }
        if(!NativeHomeView.isTrackingAllowed()) return

        // Positions that the calculator reports as visible along the horizontal axis; only those
        // within start..end can be reported.
        val visibleCategories =
            ItemVisibilityCalculator.getVisibleItemPositions(
                rv,
                start,
                end,
                horizontal = true
            )

        Logger2.d("Track impression for $start $end")

        var shouldTrackImp = false
        var info = Info.InfoBuilder.builder()
            .withPageType("home")
            .withPageSection("new_user_zone")
            .withTargetType("item")
            .withSchemaId("event/home/impression_home_new_user_zone_item")

        val trackingData = arrayListOf<JsonObject>()

        // Walks the inclusive range and batches every visible index not yet reported: with start
        // 0, end 3, trackedPositions [0, 1] and visible {1, 2, 3}, indices 2 and 3 go out in one
        // event and trackedPositions becomes [0, 1, 2, 3].
        for (i in start..end) {
            if (trackedPositions.contains(i)) {
                continue
            }
            if (visibleCategories.contains(i)) {
                val item = buildWelcomeItemData(i)
                trackingData.add(item)
                shouldTrackImp = true
                // Recorded while the batch is built, before trackImpressions runs.
                trackedPositions.add(i)
            }
        }

        // No event is sent when every index in range was already reported or not visible.
        if (shouldTrackImp) {
            Logger2.d("Track batch impression $trackingData")
            biTrackerV3.trackImpressions(info, trackingData)
        }
    }
}
