/*
 * Represents a configured search prefill with a time window, parsed into two Gson objects: one
 * mirroring the raw fields for tracking and activity checks, one reshaped into url, text and image
 * for request extras. SearchPrefillManager uses the first one active at the current time.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

class SearchPrefill(raw: JSONObject) : BaseSearchRequest() {
    private val searchPrefill: JsonObject = JsonObject().apply {
        // Missing numbers become 0 and missing strings become empty through optLong and optString.
        addProperty("id", raw.optLong("id"))
        addProperty("start", raw.optLong("start"))
        addProperty("end", raw.optLong("end"))
        addProperty("hint", raw.optString("hint"))
        addProperty("query", raw.optString("query"))
        addProperty("image", raw.optString("image"))
        addProperty("link", raw.optString("link"))
    }

    private val prefill: JsonObject = JsonObject().apply {
        addProperty("url", raw.optString("link"))
        addProperty("text", raw.optString("hint"))
        // The image value is a path appended to a fixed base, so an empty image still yields the
        // base alone.
        addProperty("image", "https://cdn.example/file/" + raw.optString("image"))
        addProperty("id", raw.optLong("id"))
    }

    override val hint: String
        get() = searchPrefill.get("hint").asString

    override val searchText: String
        get() = hint

    override fun getTrackingInfo(): JsonObject {
        return JsonObject().apply {
            addProperty("hint_text", hint)
            addProperty("prefill_type", "config")
            addProperty("prefill_id", searchPrefill.get("id").asLong)
            addProperty("url", searchPrefill.get("link").asString)
        }
    }

    override fun fillExtras(jsonObject: JsonObject) {
        jsonObject.add("searchPrefill", searchPrefill)
        jsonObject.add("prefill", prefill)
    }

    /**
     * Both bounds are inclusive and time must use the same unit as start and end, which the
     * manager passes in seconds; with start 100 and end 200 the prefill is active at 100 and 200
     * but not 201, and a missing end of 0 makes it inactive for any positive time.
     */
    fun isActiveAt(time: Long): Boolean {
        val start = searchPrefill.get("start").asLong
        val end = searchPrefill.get("end").asLong
        return start <= time && end >= time
    }

    companion object {
        /**
         * Keeps every element without filtering, unlike AutoSearchPrefill.parseList.
         */
        fun parseList(jsonArray: JSONArray): List<SearchPrefill> {
            val list = ArrayList<SearchPrefill>()
            for (i in 0 until jsonArray.length()) {
                val prefillRaw = jsonArray.getJSONObject(i)
                list.add(SearchPrefill(prefillRaw))
            }
            return list
        }
    }

}
