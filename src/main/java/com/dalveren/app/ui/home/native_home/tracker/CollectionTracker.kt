/*
 * Builds home-page tracking payloads for the recommended-collection section. Each builder starts
 * from getTrackData, which fixes pageType and pageSection and sets targetType. It then nests a
 * data object holding the layout id, type and track id, which are read from DSLDataLoader at call
 * time. The collection builder also adds fields from the collection item. The collection and
 * see-more-button builders return serialized strings, while the see-more-link builder returns the
 * JSONObject itself.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object CollectionTracker {
    fun buildCollectionTrackJson(data: JSONObject): String {
        val jsonObject = getTrackData("collection")
        val dataJson = JSONObject()
        // Missing or non-numeric keys fall back to the opt defaults, 0 for optInt and an empty
        // string for optString, so every field is still written even when the input lacks it.
        dataJson.put("collection_id", data.optInt("collectionid"))
        dataJson.put("collection_name", data.optString("name"))
        dataJson.put("location", data.optInt("location"))
        dataJson.put("recommendation_info", data.optString("info"))
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        dataJson.put("knodeid", data.optString("knodeid"))
        return jsonObject.put("data", dataJson).toString()
    }

    fun getCollectionTrackData(data: JSONObject): String {
        return buildCollectionTrackJson(data)
    }

    fun buildSeeMoreLinkTrackData(): JSONObject {
        val jsonObject = getTrackData("see_more_link")
        val dataJson = JSONObject()
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        return jsonObject.put("data", dataJson)
    }

    fun buildSeeMoreButtonTrackJson(): String {
        val jsonObject = getTrackData("see_more_button")
        val dataJson = JSONObject()
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        return jsonObject.put("data", dataJson).toString()
    }

    /**
     * Public and shared by all three builders; each call returns a fresh header object.
     */
    fun getTrackData(targetType: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("pageType", "home")
        jsonObject.put("pageSection", "recommend_collection")
        jsonObject.put("targetType", targetType)
        return jsonObject
    }
}
