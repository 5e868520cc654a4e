/*
 * Builds tracking payloads for the home page's search_for_you section as JSON strings. Each
 * payload is an envelope holding the page type, page section and target type, with a nested data
 * object that carries the current DSLDataLoader layout fields.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object SearchTrackData {
    private fun getTrackData(targetType: String): JSONObject =
        JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "search_for_you")
            put("targetType", targetType)
        }

    fun buildChangeButtonTrack(): String {
        return getTrackData("change_button").put(
            "data",
            JSONObject().apply {
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
            },
        ).toString()
    }

    /**
     * The keyword comes from the input's "text" and the recommendation info from its "tracking".
     * Missing values become empty strings or 0 through the opt getters.
     */
    fun buildClusterKeywordTrack(data: JSONObject): String {
        return getTrackData("cluster").put(
            "data",
            JSONObject().apply {
                put("keyword", data.optString("text"))
                put("location", data.optInt("location"))
                put("layout_id", DSLDataLoader.layoutId)
                put("layout_type", DSLDataLoader.layoutType)
                put("layout_track_id", DSLDataLoader.trackId)
                put("recommendation_info", data.optString("tracking"))
                // Both of these fields are always written as empty strings, whatever the input
                // holds.
                put("recommendation_algorithm", "")
                put("concept_id", "")
            },
        ).toString()
    }
}
