/*
 * Finds the festival skin entry whose start–end window contains the current time and reads header,
 * navigation and flash-sale styling from it. Every getter goes through getFestivalSkin. With no
 * active entry they read an empty object and return null, "" or the given default color.
 */
package com.dalveren.app.ui.home.native_home

import org.json.JSONArray
import org.json.JSONObject

class FestivalSkintMappingRules {

    fun getNavBar(festivalArray: JSONArray?): JSONObject? {
        return getFestivalSkin(festivalArray).optJSONObject("mobile_top_nav_bar")
    }
    fun getHeaderBkgImage(festivalArray: JSONArray?): String {
        return getFestivalSkin(festivalArray).optString("background_image")
    }

    fun getHeaderTextColor(festivalArray: JSONArray?): String {
        // Uses a fixed orange when the active skin has no color.
        return getHeaderTextColor(festivalArray, "#EE4D2D")
    }

    fun getHeaderTextColor(festivalArray: JSONArray?, defaultColor: String): String {
        val tempColor: String = getFestivalSkin(festivalArray).optString("color")
        if (tempColor.isEmpty()) {
            return defaultColor
        }
        return tempColor
    }

    fun getFlashSaleHeaderImage(flushSaleTextArray: JSONArray?): JSONObject? {
        return getFestivalSkin(flushSaleTextArray).optJSONObject("flash_sale_header_text")
    }

    /**
     * Returns "" when there is no active skin, no timer object or no background color.
     */
    fun getFlashSaleTimerColor(flushTimerArray: JSONArray?): String {
        getFestivalSkin(flushTimerArray).optJSONObject("timer")?.optString("background_color")?.let {
            return it
        }

        return ""
    }

    /**
     * start and end are in seconds and are multiplied by 1000 to compare with epoch milliseconds.
     * Both bounds are inclusive, and the first matching entry wins. A missing end reads as 0, so
     * that entry never matches.
     */
    private fun getFestivalSkin(festivalArray: JSONArray?): JSONObject {
        val currentTime = System.currentTimeMillis()
        if (festivalArray != null) {
            for (i in 0 until festivalArray.length()) {
                val startTime = (festivalArray.optJSONObject(i)?.optLong("start") ?: 0) * 1000
                val endTime = (festivalArray.optJSONObject(i)?.optLong("end") ?: 0) * 1000
                if (startTime <= currentTime && endTime >= currentTime) {
                    return festivalArray.optJSONObject(i)
                }
            }
        }
        return JSONObject()
    }
}
