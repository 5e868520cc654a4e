/*
 * Featured collection variant backed by a "collection" array. The item count comes from "sold",
 * the page link is built from "key", and items are read from the first section, keeping only
 * entries with at least three images.
 */
package com.dalveren.app.ui.home.native_home.featuredcomponent

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class CollectionComponent : FeaturedComponent() {
    override fun isKnodeBased() = false

    override fun getItemCount(jsonObject: JSONObject) = jsonObject.optInt("sold")

    override fun buildUrl(jsonObject: JSONObject): String {
        val key = jsonObject.optString("key")
        if (!TextUtils.isEmpty(key)) {
            // The key is inserted without URL encoding, so "abc" gives
            // "...AUTO_COLLECTION_PAGE?collectionId=abc".
            return String.format("rn/@shopee-rn/dl-pages/AUTO_COLLECTION_PAGE?collectionId=%s", key)
        }

        // An empty or missing key yields an empty link.
        return ""
    }

    @Throws(JSONException::class)
    override fun getItems(jsonObject: JSONObject): JSONArray? {
        // Counts kept items only, so entries with 3, 1 and 4 images get locations 0 and 1.
        var index = 0
        jsonObject.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("sections")?.apply {
            // Empty sections or a missing collection array give null, while a collection whose
            // entries are all dropped gives an empty array.
            if (length() == 0) return null
            return optJSONObject(0).optJSONObject("data")?.optJSONArray("collection")?.let { array ->
                val items = JSONArray()

                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.also {
                        // Parsed as (length ?: 0) < 3, so an entry with no images array counts as
                        // zero images and is skipped.
                        if (it.optJSONArray("images")?.length() ?: 0 < 3) {
                            return@also
                        }
                        items.put(it)
                        // "location" is written into the source entry object itself, so the input
                        // JSON carries it as well.
                        it.put("location", index++)
                    }
                }

                items
            }
        }

        return null
    }
}
