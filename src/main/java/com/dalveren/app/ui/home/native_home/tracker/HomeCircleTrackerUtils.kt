/*
 * Reports home-circle impressions and clicks to the V3 tracking service, each event carrying a
 * display name, position, banner id and the current DSL layout identifiers. Impressions are
 * deduplicated by adapter position in a set shared by all calls until clearImpressions empties it.
 * Only positions that are visible and inside the data list are sent, together in one batch. Banner
 * ids are looked up by the same position in the home_squares component data, and impression titles
 * are localized from the device language code through HomeCirclesLangUtils.
 */
package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.cell.HomeSquareCell.HomeSquareData
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object HomeCircleTrackerUtils {

    /**
     * Keyed by position, not by item, so after the data changes, positions stay suppressed until
     * clearImpressions is called.
     */
    private val trackedImpressions = LinkedHashSet<Int>()

    fun trackImpressions(
        biTrackerV3: TrackingV3Tracker,
        firstItemIndex: Int,
        lastItemIndex: Int,
        data: List<HomeSquareData>,
        recyclerView: RecyclerView?
    ) {
        if (recyclerView == null || firstItemIndex == RecyclerView.NO_POSITION || lastItemIndex == RecyclerView.NO_POSITION
        ) return

        if (!NativeHomeView.isNativeHomeEnabled()) return

        // Visibility is checked per position, so positions in the range that are not counted as
        // visible are skipped and can be reported on a later call.
        val visibleItemList = ItemVisibilityCalculator.getVisibleItemPositions(recyclerView, firstItemIndex, lastItemIndex, true)
        Logger2.d("Track impression for $firstItemIndex $lastItemIndex")
        var shouldTrackImpressions = false
        val templateVars = ArrayList<JsonObject>()
        // Example: range 0..4, positions 0..2 already tracked, visible {2,3,4}, data size 4: only
        // 3 is sent and marked; 4 lies beyond the data and stays unmarked, so it can be sent once
        // the data grows.
        for (i in firstItemIndex..lastItemIndex) {
            if (!trackedImpressions.contains(i) && i < data.size && visibleItemList.contains(i)) {
                shouldTrackImpressions = true
                templateVars.add(buildImpressionParams(data[i], i))
                trackedImpressions.add(i)
            }
        }
        // All new positions go in a single trackBatch call, and nothing is sent when none
        // qualified.
        if (shouldTrackImpressions) {
            Logger2.d("Track batch impression $templateVars")
            biTrackerV3.trackBatch(createImpressionInfo(), templateVars) // track it with tracking service
        }
    }

    fun clearImpressions() {
        trackedImpressions.clear()
    }

    /**
     * Uses the same page type and target type as trackClick.
     */
    private fun createImpressionInfo(): Info.InfoBuilder {
        return Info.InfoBuilder.builder().withPageType("home").withTargetType("home_circle").withSchemaId("event/home/home_circles_impression")
    }

    /**
     * displayName is sent as the caller gives it; unlike impressions, it is not localized here.
     */
    fun trackClick(biTrackerV3: TrackingV3Tracker, location: Int, displayName: String) {
        Logger2.d("Track click for home circle")
        biTrackerV3.track("home_circle", "", buildClickParams(location, displayName), "home", "event/home/home_circles_click")
    }

    /**
     * location is the adapter position, and getBannerId reads the banner at that same index, so
     * list order must match the banners array.
     */
    private fun buildImpressionParams(data: HomeSquareData, location: Int): JsonObject {
        val templateVars = JsonObject()

        // Localize data
        val localizedTitle = HomeCirclesLangUtils.localizeTitle(data.title)

        // Standard params
        templateVars.addProperty("display_name", localizedTitle)
        templateVars.addProperty("location", location)
        templateVars.addProperty("banner_id", getBannerId(location))
        // Layout fields are read from DSLDataLoader at call time, so they reflect whichever layout
        // is loaded then.
        templateVars.addProperty("layout_id", DSLDataLoader.layoutId)
        templateVars.addProperty("layout_type", DSLDataLoader.layoutType)
        templateVars.addProperty("layout_track_id", DSLDataLoader.trackId)

        return templateVars
    }

    private fun buildClickParams(location: Int, displayName: String): JsonObject {
        val templateVars = JsonObject()

        // Standard params
        templateVars.addProperty("display_name", displayName)
        templateVars.addProperty("location", location)
        templateVars.addProperty("banner_id", getBannerId(location))
        templateVars.addProperty("layout_id", DSLDataLoader.layoutId)
        templateVars.addProperty("layout_type", DSLDataLoader.layoutType)
        templateVars.addProperty("layout_track_id", DSLDataLoader.trackId)
        return templateVars
    }

    /**
     * Any missing level or out-of-range index gives 0. An element that exists but is not a
     * JSONObject makes the cast throw, and the exception is not caught here.
     */
    private fun getBannerId(location: Int): Int {
        val componentData = DSLDataLoader.getComponentData("home_squares")
        val homeSquarePayloadData = componentData
            ?.optJSONObject("endpoint1")            // 1. "endpoint1"
            ?.optJSONObject("data")              // 2. "data"
            ?.optJSONArray("banners")?.opt(location) as JSONObject?
        return homeSquarePayloadData?.optInt("id") ?: 0
    }

    /**
     * Contains api to extract localized title string
     */
    class HomeCirclesLangUtils {

        companion object {

            /**
             * Maps device language codes to the keys used in title maps, e.g. ms-my to ms_my and
             * zh-Hant to zhHant; unlisted codes fall back to the default title.
             */
            private val langCodeMap: HashMap<String, String> = object : HashMap<String, String>() {
                init {
                    put("en", "en")
                    put("ms-my", "ms_my")
                    put("th", "th")
                    put("id", "id")
                    put("vi", "vi")
                    put("zh-Hant", "zhHant")
                    put("zh-Hans", "zhHans")
                }
            }

            /**
             * Returns a localized title string if present otherwise returns default
             */
            fun localizeTitle(title: Map<String, String>): String? {
                val langCode = ShopeeApplication.get().component.deviceStore().languageCode
                // Example: code th with title {th: X, default: Y} returns X; code fr, or th with
                // no th key, returns Y, and the result is null if default is also absent.
                return if (langCodeMap.containsKey(langCode) &&
                    title.containsKey(langCodeMap[langCode])
                ) title[langCodeMap[langCode]] else title["default"]
            }
        }
    }
}
