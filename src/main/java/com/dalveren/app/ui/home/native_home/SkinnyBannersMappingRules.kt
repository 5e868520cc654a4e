/*
 * Maps skinny banner JSON for the home feed. It keeps only the first banner, and only when that
 * banner has an image, and turns its click sections into cells. Each cell's width follows the
 * share of the image that the section covers, and the cell carries one tracking string used for
 * both click and impression.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.tracker.SkinnyBannerTracker

import org.json.JSONArray
import org.json.JSONObject

class SkinnyBannersMappingRules {
    fun getSkinnyBannerType(): String {
        return "container-oneColumn"
    }

    /**
     * Only the first item is used. A missing or empty image_url yields null, as does an empty
     * array.
     */
    fun getSkinnyBannerItems(items: JSONArray): JSONArray? {
        if (items.length() == 0) {
            return null
        } else {
            items.optJSONObject(0)?.let {
                val imageUrl = it.optString("image_url")
                if (imageUrl.isNotEmpty()) {
                    return JSONArray().put(it)
                }
            }
        }
        return null
    }

    fun getSkinnyBannerClickSections(clickSectionsData: JSONArray, bannerMetadata: JSONObject, imageHash: String): JSONArray {
        val clickSectionsArray = JSONArray()
        for (index in 0 until clickSectionsData.length()) {
            clickSectionsData.optJSONObject(index)?.let {
                // Null entries are skipped but the index still advances, so positions keep the
                // source order and can have gaps.
                clickSectionsArray.put(mapSkinnyBannerClickSection(it, bannerMetadata, imageHash, index))
            }
        }
        return clickSectionsArray
    }

    private fun mapSkinnyBannerClickSection(section: JSONObject, metadata: JSONObject, imageUrl: String, position: Int): JSONObject {
        return JSONObject().apply {
            put("type", "skinny_banner_item_click_section")
            put("position", position)
            put("action", section.optString("target_url"))
            put("imageWidthPercentage", section.optDouble("image_width_percentage"))
            put("sectionWidth", getClickSectionWidth(section.optDouble("image_width_percentage")))
            val bannerTrackData = SkinnyBannerTracker.buildSkinnyBannerTrackData(section, metadata, imageUrl, position).toString()
            put("clickTracking", bannerTrackData)
            put("impressionTracking", bannerTrackData)
        }
    }

    /**
     * Converts the screen width from pixels to dp and takes the given percentage, truncated.
     * Example: 1080 px at density 3.0 is 360 dp, and 25 gives "90". A missing percentage is NaN
     * from optDouble, which toInt turns into 0.
     */
    fun getClickSectionWidth(widthPercentage: Double): String {
        return (ShopeeApplication.get().resources.displayMetrics.widthPixels / ShopeeApplication.get().resources.displayMetrics.density * (widthPercentage / 100)).toInt().toString()
    }
}
