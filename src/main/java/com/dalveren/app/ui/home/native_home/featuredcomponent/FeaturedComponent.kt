/*
 * Base for the featured collection variants. Factory.create inspects the first section under
 * endpoint1.data.sections and returns a collection-based component if that section has a
 * "collection" array, otherwise a knode-based one if it has a "knode" array, otherwise null.
 * Subclasses supply item counts, links and item lists, and the base decides whether an entry
 * renders as the see-more cell or as a normal item.
 */
package com.dalveren.app.ui.home.native_home.featuredcomponent

import java.io.UnsupportedEncodingException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal abstract class FeaturedComponent {
    abstract fun isKnodeBased(): Boolean
    abstract fun getItemCount(jsonObject: JSONObject): Int

    @Throws(UnsupportedEncodingException::class)
    abstract fun buildUrl(jsonObject: JSONObject): String

    @Throws(JSONException::class)
    abstract fun getItems(jsonObject: JSONObject): JSONArray?

    fun getComponentType(data: JSONObject): String {
        if (isSeeMore(data)) {
            return "featured_collections_more"
        }
        return "featured_collections_item"
    }

    fun isSeeMore(data: JSONObject): Boolean {
        // Returns false when seeMoreData is missing or when it has no true isSeeMore flag.
        return data.optJSONObject("seeMoreData")?.optBoolean("isSeeMore") ?: false
    }

    companion object Factory {
        fun create(jsonObject: JSONObject): FeaturedComponent? {
            jsonObject.optJSONObject("endpoint1")?.optJSONObject("data")
                ?.optJSONArray("sections")?.also {
                    // An empty sections array gives null.
                    if (it.length() == 0) return null
                    it.optJSONObject(0).optJSONObject("data")?.also {
                        // "collection" is checked first, so a section that has both arrays yields
                        // a CollectionComponent.
                        if (it.optJSONArray("collection") != null) {
                            return CollectionComponent()
                        }
                        if (it.optJSONArray("knode") != null) {
                            return KnodeComponent()
                        }
                    }
                }

            return null
        }
    }
}
