/*
 * Featured collection variant backed by a "knode" array. The item count comes from "count" and the
 * link carries the URL-encoded "knodeid". Items come from the first section's knode array,
 * dropping entries with fewer than three images and numbering each kept entry by its position
 * among the kept entries.
 */
package com.dalveren.app.ui.home.native_home.featuredcomponent

import android.text.TextUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class KnodeComponent : FeaturedComponent() {
    override fun isKnodeBased() = true

    @Throws(UnsupportedEncodingException::class)
    override fun buildUrl(jsonObject: JSONObject): String {
        val knodeId = jsonObject.optString("knodeid")
        if (!TextUtils.isEmpty(knodeId)) {
            // URLEncoder applies form encoding, so the id "a b/c" is written as "a+b%2Fc".
            return String.format(
                "rn/@shopee-rn/recommendation/FEATURED_COLLECTION?knodeid=%s",
                URLEncoder.encode(knodeId, "UTF-8")
            )
        }

        // An empty or missing knodeid yields an empty link.
        return ""
    }

    override fun getItemCount(jsonObject: JSONObject) = jsonObject.optInt("count")

    @Throws(JSONException::class)
    override fun getItems(jsonObject: JSONObject): JSONArray? {
        var index = 0
        jsonObject.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONArray("sections")?.apply {
            // Empty sections or a missing knode array give null, while an array whose entries are
            // all dropped gives an empty array.
            if (length() == 0) return null
            return optJSONObject(0).optJSONObject("data")?.optJSONArray("knode")?.let { array ->
                val items = JSONArray()
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.also {
                        // A missing images array counts as zero images, so that entry is skipped.
                        if (it.optJSONArray("images")?.length() ?: 0 < 3) {
                            return@also
                        }

                        items.put(it)
                        // Adds "location" to the source entry itself, and index grows only for
                        // kept entries.
                        it.put("location", index++)
                    }
                }
                items
            }
        }

        return null
    }
}
