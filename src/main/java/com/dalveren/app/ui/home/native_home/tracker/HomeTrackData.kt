/*
 * Builds tracking payloads for the home page's top product section as JSON. getTrackData makes an
 * envelope holding the page type, page section and target type, and each builder adds a nested
 * "data" object with the current layout id, layout type and track id from DSLDataLoader. Most
 * builders return the payload as a string, while buildSeeMoreCardTrack returns the JSONObject
 * itself.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object HomeTrackData {
    /**
     * Missing string fields in the input become empty, and a missing location becomes 0, because
     * optString and optInt fall back to defaults instead of throwing.
     */
    fun buildClusterTrack(data: JSONObject): String {
        return getTrackData("cluster").put(
            "data",
            JSONObject().also {
                it.put("key", data.optString("key"))
                it.put("display_name", data.optString("name"))
                // The location is read from the input's "localtion" key, not from "location".
                it.put("location", data.optInt("localtion"))
                it.put("recommendation_algorithm", data.optString("from") ?: "")
                it.put("recommendation_info", data.optString("info"))
                // Layout values are read when the payload is built, so a payload built earlier
                // keeps the layout values of that moment.
                it.put("layout_id", DSLDataLoader.layoutId)
                it.put("layout_type", DSLDataLoader.layoutType)
                it.put("layout_track_id", DSLDataLoader.trackId)
            },
        ).toString()
    }

    /**
     * Produces exactly the same payload as buildClusterTrack.
     */
    fun buildClusterTrackAlt(data: JSONObject): String {
        return buildClusterTrack(data)
    }

    fun buildSeeMoreTrack(): String {
        return getTrackData("see_more").put(
            "data",
            JSONObject().also {
                it.put("layout_id", DSLDataLoader.layoutId)
                it.put("layout_type", DSLDataLoader.layoutType)
                it.put("layout_track_id", DSLDataLoader.trackId)
            },
        ).toString()
    }

    fun buildDefaultTrack(): String {
        return getTrackData("").put(
            "data",
            JSONObject().also {
                it.put("layout_id", DSLDataLoader.layoutId)
                it.put("layout_type", DSLDataLoader.layoutType)
                it.put("layout_track_id", DSLDataLoader.trackId)
            },
        ).toString()
    }

    /**
     * Returns the JSONObject rather than a string, so a caller can add fields before serialising
     * it.
     */
    fun buildSeeMoreCardTrack(): JSONObject {
        return getTrackData("see_more_card").put(
            "data",
            JSONObject().also {
                it.put("layout_id", DSLDataLoader.layoutId)
                it.put("layout_type", DSLDataLoader.layoutType)
                it.put("layout_track_id", DSLDataLoader.trackId)
            },
        )
    }

    /**
     * JSONObject.put returns the same object, which lets each builder chain put("data", ...) onto
     * this envelope.
     */
    fun getTrackData(targetType: String): JSONObject {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "top_product")
            put("targetType", targetType)
        }
    }
}
