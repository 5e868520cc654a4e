/*
 * Sends home top bar analytics events through TrackingV3Tracker: a search bar impression and
 * clicks on the search bar, cart, image search button and chat. Every payload carries the
 * layout_id, layout_type and layout_track_id values read from DSLDataLoader at call time. Only the
 * search bar impression is deduplicated, through a flag kept in this singleton that stays set
 * until resetSearchBarImpression is called.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader

object HomeTopBarTracker {

    /**
     * Shared by every caller for the life of the process, since the holder is an object; it
     * becomes true only after an impression has been handed to the tracker.
     */
    private var searchBarImpressed: Boolean = false

    fun trackSearchBarImpression(biTrackerV3: TrackingV3Tracker, trackingObj: JsonObject) {
        if (searchBarImpressed) {
            return
        }
        // The flag is checked before permission, and a call refused here leaves the flag false, so
        // a later call can still send once NativeHomeView.isTrackingAllowed() returns true.
        if (!NativeHomeView.isTrackingAllowed()) return
        Logger2.d("Tracking impression for search bar")
        val info = Info.InfoBuilder.builder()
            .withTargetType("search_bar")
            .withPageType("home")
            .withSchemaId("event/home/impression_home_search_bar")
        // Writes into the caller's JsonObject itself, so the caller sees the three layout fields
        // afterwards; a later call overwrites them with the current values.
        trackingObj.addProperty("layout_id", DSLDataLoader.layoutId)
        trackingObj.addProperty("layout_type", DSLDataLoader.layoutType)
        trackingObj.addProperty("layout_track_id", DSLDataLoader.trackId)
        val trackingData = arrayListOf<JsonObject>()
        trackingData.add(trackingObj)
        biTrackerV3.trackImpressions(info, trackingData)
        // Set only after trackImpressions returns, so if that call throws, the next call tries
        // again.
        searchBarImpressed = true
    }

    /**
     * Re-arms trackSearchBarImpression so that its next permitted call sends one more impression.
     */
    fun resetSearchBarImpression() {
        searchBarImpressed = false
    }

    /**
     * Unlike the impression, clicks are neither deduplicated nor checked against
     * NativeHomeView.isTrackingAllowed(); each call sends one event and adds the layout fields to
     * the caller's object.
     */
    fun trackSearchBarClick(biTrackerV3: TrackingV3Tracker, trackingObj: JsonObject) {
        Logger2.d("Tracking search bar click")
        trackingObj.addProperty("layout_id", DSLDataLoader.layoutId)
        trackingObj.addProperty("layout_type", DSLDataLoader.layoutType)
        trackingObj.addProperty("layout_track_id", DSLDataLoader.trackId)
        // The empty second argument is in the position where NewUserZoneTracker passes
        // "new_user_zone", so top bar clicks carry no value there.
        biTrackerV3.trackClickWithSchema(
            "search_bar",
            "",
            trackingObj,
            "home",
            "event/home/click_search_bar"
        )
    }

    /**
     * Builds a fresh object holding only the layout fields, since the cart event takes no caller
     * data; the camera and chat clicks below have the same shape, each with its own target type
     * and schema.
     */
    fun trackCartClick(biTrackerV3: TrackingV3Tracker) {
        Logger2.d("Tracking cart click")
        val trackingObj = JsonObject().apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "cart_button",
            "",
            trackingObj,
            "home",
            "event/home/click_shopping_cart"
        )
    }

    fun trackCameraClick(biTrackerV3: TrackingV3Tracker) {
        Logger2.d("Tracking camera click")
        val trackingObj = JsonObject().apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "image_search_button",
            "",
            trackingObj,
            "home",
            "event/home/click_home_image_search_button"
        )
    }

    fun trackChatClick(biTrackerV3: TrackingV3Tracker) {
        Logger2.d("Tracking chat click")
        val trackingObj = JsonObject().apply {
            addProperty("layout_id", DSLDataLoader.layoutId)
            addProperty("layout_type", DSLDataLoader.layoutType)
            addProperty("layout_track_id", DSLDataLoader.trackId)
        }
        biTrackerV3.trackClickWithSchema(
            "chat",
            "",
            trackingObj,
            "home",
            "event/home/click_chat"
        )
    }
}
