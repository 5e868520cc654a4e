/*
 * Turns one JSON recommendation into a search prefill whose hint, search text and tracking data
 * come from a Gson object built once at construction. Picture-based entries read text, pic and
 * tracking, while the other shape reads keyword, images, reason, info and intentionid. parseList
 * keeps only entries that have a non-empty text or keyword and the matching image array.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

class AutoSearchPrefill(raw: JSONObject, fromPic: Boolean) : BaseSearchRequest() {
    /**
     * text and hint always hold the same value, taken from the key chosen by fromPic.
     */
    private val autoPrefill = JsonObject().apply {
        if (fromPic) {
            addProperty("text", raw.optString("text"))
            addProperty("hint", raw.optString("text"))
        } else {
            addProperty("text", raw.optString("keyword"))
            addProperty("hint", raw.optString("keyword"))
        }
        val imageIds = JsonArray()
        val jsonArray = if (fromPic) {
            raw.optJSONArray("pic")
        } else {
            raw.optJSONArray("images")
        }
        // When the array key is missing, images stays an empty array; each element goes through
        // optString, so non-string items are stored in their string form.
        jsonArray?.let {
            for (i in 0 until jsonArray.length()) {
                imageIds.add(jsonArray.optString(i))
            }
        }
        add("images", imageIds)
        // algorithm_info is set in both branches, which getTrackingInfo needs, since get() on an
        // absent key returns null and asString would then throw.
        if (fromPic) {
            addProperty("algorithm_info", raw.optString("tracking"))
        } else {
            addProperty("data_type", raw.optString("reason"))
            addProperty("algorithm_info", raw.optString("info"))
            addProperty("conceptid", raw.optString("intentionid"))

        }

    }

    override val hint: String
        get() = autoPrefill.get("hint").asString

    override val searchText: String
        get() = hint

    override fun getTrackingInfo(): JsonObject {
        return JsonObject().apply {
            addProperty("hint_text", hint)
            addProperty("prefill_type", "auto")
            addProperty("recommendation_info", autoPrefill.get("algorithm_info").asString)
        }
    }

    /**
     * Adds the whole prefill object, images and algorithm data included, under the key
     * autoPrefill.
     */
    override fun fillExtras(jsonObject: JsonObject) {
        jsonObject.add("autoPrefill", autoPrefill)
    }

    /**
     * Returns the JSON text, which SearchPrefillManager saves through the list's toString.
     */
    override fun toString(): String {
        return autoPrefill.toString()
    }

    companion object {
        fun parseList(jsonArray: JSONArray, fromPic: Boolean = true): List<AutoSearchPrefill> {
            val list = ArrayList<AutoSearchPrefill>()
            for (i in 0 until jsonArray.length()) {
                // getJSONObject throws a JSONException if an element is not an object, which
                // aborts the whole parse.
                val content = jsonArray.getJSONObject(i)
                if (fromPic) {
                    if (content.optString("text").isNotEmpty() && content.optJSONArray("pic") != null) {
                        list.add(AutoSearchPrefill(content, fromPic))
                    }
                } else {
                    if (content.optString("keyword").isNotEmpty() && content.optJSONArray("images") != null) {
                        list.add(AutoSearchPrefill(content, fromPic))
                    }
                }
            }
            return list
        }
    }
}
