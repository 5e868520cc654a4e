/*
 * Builds and sends home-page analytics events through TrackingV3Tracker for the top visual banner,
 * the featured shop, collection and product carousels, and their see-more cards and links.
 * Payloads for carousel positions are read on demand from the campaign_modules component data held
 * by DSLDataLoader, and every payload carries the loader's layout id, layout type and track id.
 * Every impression method first checks NativeHomeView.isTrackingAllowed() and skips work already
 * recorded in one of two in-memory sets on the singleton: one keyed by category plus position, the
 * other by category or event name. Callers empty these sets through the clear methods so the same
 * impressions can be sent again. Click methods are neither gated nor deduplicated.
 */
package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

/**
 * A singleton, so the two impression sets below live for the whole process and are shared by every
 * caller until one of the clear methods runs.
 */
object HomeTracker {

    /**
     * Returns the payload for the shop at this position of featured_shops.shops, or null when the
     * component, any object on the path or the shops array is missing, or when location is past
     * the end of the array.
     */
    private fun brandProductData(location: Int): JsonObject? {
        val campaignData: JSONObject? =
            DSLDataLoader.getComponentData("campaign_modules")
                ?.optJSONObject("endpoint1")
                ?.optJSONObject("data")?.optJSONObject(
                    "featured_shops"
                )
        val shops = campaignData?.optJSONArray("shops") ?: return null
        // A null return here is what lets callers skip positions the feed doesn't have yet; for
        // example, with 4 shops, location 4 returns null.
        if (location >= shops.length()) {
            return null
        }
        // optJSONObject yields null when the element is not an object, which is why every read
        // below uses a safe call.
        val shopInfo = shops.optJSONObject(location)
        return JsonObject().apply {
            // optInt gives 0 for a missing shopid, so null is written only when the whole shop
            // entry is missing.
            addProperty("shopid", shopInfo?.optInt("shopid"))
            addProperty("location", location)
            addProperty("recommendation_algorithm", shopInfo?.optString("from") ?: "")
            addProperty("recommendation_info", shopInfo?.optString("recommendation_info") ?: "")
            // These three layout fields appear in every payload this object builds, so each event
            // can be tied to the layout that was on screen.
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
    }

    /**
     * Same lookup as brandProductData but over featured_collections.collections, returning a
     * collection payload or null for a missing path or a location past the end.
     */
    private fun collectionProductData(location: Int): JsonObject? {
        val campaignData = DSLDataLoader.getComponentData("campaign_modules")
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONObject("featured_collections")
        // optJSONArray returns null when "collections" is absent, so a missing key here is
        // turned into a null return.
        val items = campaignData?.optJSONArray("collections") ?: return null
        if (location >= items.length()) {
            return null
        }
        // A non-object entry gives null here; the collection id and name are then written as null,
        // while the two recommendation fields fall back to an empty string.
        val collectionInfo = items.optJSONObject(location)

        return JsonObject().apply {
            addProperty("collection_id", collectionInfo?.optInt("collection_id"))
            addProperty("collection_name", collectionInfo?.optString("collection_name"))
            addProperty("location", location)
            addProperty("recommendation_algorithm", collectionInfo?.optString("from") ?: "")
            addProperty("recommendation_info", collectionInfo?.optString("recommendation_info") ?: "")
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
    }

    /**
     * Builds the payload for one featured_products item, including rating, discount, shop badges
     * and free shipping.
     */
    private fun productData(location: Int): JsonObject? {
        val hotProductInfo =
            DSLDataLoader.getComponentData("campaign_modules")
                ?.optJSONObject("endpoint1")
                ?.getJSONObject("data")
                ?.getJSONObject("featured_products")
        val products = hotProductInfo?.getJSONArray("items") ?: return null

        // Positions past the end return null, so the hot-product loop and trackProductClick send
        // nothing for them.
        if (location >= products.length()) {
            return null
        }
        val productInfo = products.optJSONObject(location)

        // bit 2 of the item flag marks free shipping
        val freeShipping = if (productInfo != null) {
            val flag = productInfo.optInt("flag")
            // Example: a flag of 6 gives 6 and 2 = 2, so free shipping is true; a flag of 5 gives
            // 0, so it is false.
            flag.and(2) == 2
        } else {
            false
        }

        return JsonObject().apply {
            addProperty("shopid", productInfo?.optInt("shopid"))
            addProperty("itemid", productInfo?.optInt("itemid"))
            addProperty("likes", productInfo?.optInt("liked_count"))
            addProperty("rating", productInfo?.optJSONObject("item_rating")?.optInt("rating_star"))
            addProperty("discount_percentage", productInfo?.optInt("raw_discount"))
            addProperty("free_shipping", freeShipping)
            addProperty("is_preferred", productInfo?.optBoolean("shopee_verified"))
            addProperty("is_mall", productInfo?.optBoolean("is_official_shop"))
            addProperty("location", location)
            addProperty("recommendation_algorithm", productInfo?.optString("from") ?: "")
            // Unlike the other builders, recommendation_info comes from the nested item_lite
            // object and has no empty-string fallback, so it is null when item_lite is absent.
            addProperty("recommendation_info", productInfo?.optJSONObject("item_lite")?.optString("info"))
            addProperty("labelid", productInfo?.optInt("label_id"))
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
    }

    /**
     * Sends a top-visual click every time it is called; unlike the impression below, it is not
     * checked against isTrackingAllowed or deduplicated.
     */
    @JvmStatic
    fun trackTopVisualClick(
        biTrackerV3: TrackingV3Tracker,
        appUrl: String,
        imgUrl: String
    ) {
        Logger2.log("Track top visual image click with appUrl=$appUrl")

        val data = JsonObject().apply {
            addProperty("redirect_url", appUrl)
            // Only the last path segment of the image URL is sent; for example, "img/banners/ab12"
            // gives "ab12", and a string with no slash is sent whole.
            addProperty("image_hash", imgUrl.substringAfterLast("/"))
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "top_visual_image",
            "top_visual",
            data,
            "home",
            "a0fd0d21-cbcb-43c9-a359-8d7eddf18dc3"
        )
    }

    /**
     * Sends the top-visual impression at most once until its key is removed with
     * clearImpressedCategory or clearImpressedCategories.
     */
    @JvmStatic
    fun trackTopVisualImpression(
        biTrackerV3: TrackingV3Tracker,
        appUrl: String,
        imgUrl: String
    ) {
        if (!impressedCategories.contains("home_campaign_top_visual_image_impression") &&
            NativeHomeView.isTrackingAllowed()
        ) {
            // The key is recorded before the event is built, so a second call made in the meantime
            // is already blocked.
            impressedCategories.add("home_campaign_top_visual_image_impression")
            Logger2.log("Track top visual image impression with appUrl=$appUrl")

            val data = JsonObject().apply {
                addProperty("redirect_url", appUrl)
                addProperty("image_hash", imgUrl.substringAfterLast("/"))
                addProperty("layout_id", DSLDataLoader.layoutId)
                addProperty("layout_type", DSLDataLoader.layoutType)
                addProperty("layout_track_id", DSLDataLoader.trackId)
            }
            biTrackerV3.trackImpression(
                Info.InfoBuilder.builder()
                    .withPageType("home")
                    .withSchemaId("dc65f041-656a-46b3-8979-1cedba9c8ed5")
                    .withTargetType("top_visual_image")
                    .withPageSection("top_visual"),
                listOf(data)
            )
        }
    }

    /**
     * Keys are the category name joined to the position, for example "brand_products3", so the
     * same index in two categories is tracked separately.
     */
    private val impressedItems = LinkedHashSet<String>()
    /**
     * Holds plain category names, see-more event names and the top-visual key together, so
     * clearing this set re-arms all of those impressions at once.
     */
    private val impressedCategories = LinkedHashSet<String>()

    /**
     * Re-arms a single once-only impression, such as one category's see-more card.
     */
    fun clearImpressedCategory(category: String) {
        impressedCategories.remove(category)
    }

    fun clearImpressedItems() {
        impressedItems.clear()
    }

    fun clearImpressedCategories() {
        impressedCategories.clear()
    }

    /**
     * Sends one batched impression for the not-yet-reported shop or collection positions from
     * start to end inclusive.
     */
    fun trackProductImpressions(
        biTrackerV3: TrackingV3Tracker,
        start: Int,
        end: Int,
        category: String
    ) {
        if (!NativeHomeView.isTrackingAllowed()) {
            return
        }
        Logger2.log("Track impression for $category, $start $end")

        // An unrecognised category gets empty strings here, and the loop below then builds no data
        // for it, so nothing is sent.
        val (pageSection, targetType, schemaId) =
            when (category) {
                "brand_products" -> Triple(
                    "hot_brand",
                    "shop",
                    "event/home/impression_home_hot_brand_shop"
                )
                "collection_products" -> Triple(
                    "hot_collection",
                    "collection",
                    "event/home/impression_home_hot_collection_collection"
                )
                else -> Triple("", "", "")
            }

        var isValid = false
        val impressionList = arrayListOf<JsonObject>()
        // The range is inclusive, so start 0 and end 2 check positions 0, 1 and 2; a start above
        // end checks none.
        for (i in start..end) {
            if (impressedItems.contains("$category$i")) {
                continue
            }
            val data: JsonObject? =
                when (category) {
                    "brand_products" -> brandProductData(i)
                    "collection_products" -> collectionProductData(i)
                    else -> null
                }
            // Only positions that produced data are marked as seen, so a position beyond the
            // current feed stays unmarked and is reported on a later call once the data reaches
            // it.
            if (data != null) {
                impressionList.add(data)
                impressedItems.add("$category$i")
                isValid = true
            }
        }

        // isValid is set only when data was added, so no empty impression batch is ever sent.
        if (isValid) {
            Logger2.log("Track impression data for $pageSection -> $impressionList")
            biTrackerV3.trackImpression(
                Info.InfoBuilder.builder()
                    .withTargetType(targetType)
                    .withPageType("home")
                    .withSchemaId(schemaId)
                    .withPageSection(pageSection),
                impressionList
            )
        }
    }

    // only positions currently visible in the carousel are tracked
    fun trackHotProductImpressions(
        biTrackerV3: TrackingV3Tracker,
        start: Int,
        end: Int,
        category: String,
        featureCard: RecyclerView?
    ) {
        // A missing RecyclerView or a bound of -1 means there is no usable range, so nothing is
        // checked or marked.
        if (featureCard == null || start == -1 || end == -1 || !NativeHomeView.isTrackingAllowed()) {
            return
        }
        // Positions absent from the returned collection are skipped without being marked, so a
        // later scroll that brings them into view can still report them.
        val visibleItems = ItemVisibilityCalculator.getVisibleItemPositions(featureCard, start, end, true)
        Logger2.log("Track impression for $category, $start $end")
        var isValid = false
        val impressionList = arrayListOf<JsonObject>()
        for (i in start..end) {
            if (impressedItems.contains("$category$i")) {
                continue
            }
            if (!visibleItems.contains(i)) {
                continue
            }
            // category only builds the deduplication key; the payload always comes from
            // productData and is always sent under the hot_product section and schema.
            productData(i)?.let { data ->
                impressionList.add(data)
                impressedItems.add("$category$i")
                isValid = true
            }
        }
        if (isValid) {
            Logger2.log("Track impression data for hot_product -> $impressionList")
            biTrackerV3.trackImpression(
                Info.InfoBuilder.builder()
                    .withTargetType("item")
                    .withPageType("home")
                    .withSchemaId("event/home/impression_home_hot_product_item")
                    .withPageSection("hot_product"),
                impressionList
            )
        }
    }

    /**
     * Click for a carousel's see-more card; an unrecognised category still sends a click, with an
     * empty section and schema id.
     */
    fun trackSeeMoreCardClick(
        biTrackerV3: TrackingV3Tracker,
        category: String
    ) {
        val (pageSection, schemaId) =
            when (category) {
                "brand_products" -> Pair(
                    "hot_brand",
                    "event/home/click_home_hot_brand_see_more_card"
                )

                "collection_products" -> Pair(
                    "hot_collection",
                    "event/home/click_home_hot_collection_see_more_card"
                )
                "home_campaign_featured_products" -> Pair(
                    "hot_product",
                    "event/home/click_home_hot_product_see_more_card"
                )
                else -> Pair("","")
            }
        Logger2.log("Track card click for $pageSection")
        biTrackerV3.trackClickWithSchema(
            "see_more_card",
            pageSection,
            JsonObject().apply {
                addProperty("layout_id", DSLDataLoader.layoutId)
                addProperty("layout_type", DSLDataLoader.layoutType)
                addProperty("layout_track_id", DSLDataLoader.trackId)
            },
            "home",
            schemaId
        )
    }

    fun trackSeeMoreCardImpression(
        biTrackerV3: TrackingV3Tracker,
        category: String
    ) {
        // Deduplicated by the plain category name in impressedCategories, so
        // clearImpressedCategory(category) lets this card be reported again.
        if (impressedCategories.contains(category) || !NativeHomeView.isTrackingAllowed()) {
            return
        }
        val (pageSection, schemaId) =
            when (category) {
                "brand_products" -> Pair(
                    "hot_brand",
                    "event/home/impression_home_hot_brand_see_more_card"
                )
                "collection_products" -> Pair(
                    "hot_collection",
                    "event/home/impression_home_hot_collection_see_more_card"
                )
                "home_campaign_featured_products" -> Pair(
                    "hot_product",
                    "event/home/impression_home_hot_product_see_more_card"
                )
                else -> Pair("","")
            }
        // Marked as sent before the impression goes out, matching the other once-only impressions.
        impressedCategories.add(category)
        Logger2.log("Track card impression seemore for $pageSection")
        biTrackerV3.trackImpression(
            Info.InfoBuilder.builder()
                .withPageType("home")
                .withSchemaId(schemaId)
                .withTargetType("see_more_card")
                .withPageSection(pageSection),
            listOf(JsonObject().apply {
                addProperty("layout_id", DSLDataLoader.layoutId)
                addProperty("layout_type", DSLDataLoader.layoutType)
                addProperty("layout_track_id", DSLDataLoader.trackId)
            })
        )
    }

    fun trackProductClick(
        biTrackerV3: TrackingV3Tracker,
        category: String,
        location: Int
    ) {
        // Only the chosen branch's builder runs, and data is null for an unrecognised category, a
        // missing feed or a location past the end.
        val (targetType, pageSection, data, schemaId) =
            when (category) {
                "brand_products" -> Quadruple(
                    "shop",
                    "hot_brand",
                    brandProductData(location),
                    "event/home/click_home_hot_brand_shop"
                )
                "collection_products" -> Quadruple(
                    "collection",
                    "hot_collection",
                    collectionProductData(location),
                    "event/home/click_home_hot_collection_collection"
                )
                "home_campaign_featured_products" -> Quadruple(
                    "item",
                    "hot_product",
                    productData(location),
                    "event/home/click_home_hot_product_item"
                )
                else -> Quadruple("", "", null, "")
            }

        // A null payload means no click is sent, unlike the see-more click methods, which always
        // send.
        if (data != null) {
            Logger2.log("Track click data for $pageSection -> $data")
            biTrackerV3.trackClickWithSchema(
                targetType,
                pageSection,
                data,
                "home",
                schemaId
            )
        }
    }

    fun trackSeeMoreClick(
        biTrackerV3: TrackingV3Tracker,
        event: String,
        trackObj: JsonObject
    ) {
        // The caller's JsonObject is modified in place, and addProperty replaces any existing
        // layout fields with the loader's current values.
        trackObj.apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        // This destructures as schema id, section, target; trackSeeMoreImpression destructures in
        // the order section, schema id, target, so keep each when branch aligned with its own
        // declaration.
        val (schemaId, pageSection, targetType) = when (event) {
            "featured_collection_see_more_click" -> Triple(
                "event/home/click_home_hot_collection_see_more_link",
                "hot_collection",
                "see_more_link"
            )
            "featured_brand_see_more_click" -> Triple(
                "event/home/click_home_hot_brand_see_more_link",
                "hot_brand",
                "see_more_link"
            )
            "featured_product_see_more_click" -> Triple(
                "event/home/click_home_hot_product_see_more_link",
                "hot_product",
                "see_more_link"
            )
            else -> Triple("", "", "")
        }
        Logger2.log("Track click for see more $pageSection $trackObj")
        biTrackerV3.trackClickWithSchema(
            targetType,
            pageSection,
            trackObj,
            "home",
            schemaId
        )
    }

    fun trackSeeMoreImpression(biTrackerV3: TrackingV3Tracker, event: String, trackObj: JsonObject) {
        // Deduplicated by event name; because this check runs before the layout fields are added,
        // a skipped call leaves trackObj untouched.
        if (impressedCategories.contains(event) || !NativeHomeView.isTrackingAllowed()) {
            return
        }
        trackObj.apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        val (pageSection, schemaId, targetType) =
            when (event) {
                "featured_product_see_more_impression" -> Triple(
                    "hot_product",
                    "event/home/impression_home_hot_product_see_more_link",
                    "see_more_link"
                )
                "featured_collection_see_more_impression" -> Triple(
                    "hot_collection",
                    "event/home/impression_home_hot_collection_see_more_link",
                    "see_more_link"
                )
                "featured_brand_see_more_impression" -> Triple(
                    "hot_brand",
                    "event/home/impression_home_hot_brand_see_more_link",
                    "see_more_link"
                )
                else -> Triple("", "", "")
            }
        // The event name goes into the same set as the category names, so clearImpressedCategories
        // re-arms these link impressions too.
        impressedCategories.add(event)
        val trackInfo = Info.InfoBuilder.builder()
            .withPageSection(pageSection)
            .withSchemaId(schemaId)
            .withPageType("home")
            .withTargetType(targetType)
        Logger2.log("Track impression for see more $pageSection $trackObj")
        biTrackerV3.trackImpression(trackInfo, listOf(trackObj))
    }

    /**
     * Four-value counterpart of Pair and Triple; being a data class, it supplies component1 to
     * component4, which the destructuring in trackProductClick relies on.
     */
    data class Quadruple<out A : Any?, out B : Any?, out C : Any?, out D : Any?>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D
    )
}
