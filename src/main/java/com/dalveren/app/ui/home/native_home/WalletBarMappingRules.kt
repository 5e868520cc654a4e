/*
 * Returns the banner_image of the first background item, scanning in order, whose display.mobile
 * is true, or an empty string when none matches or the path is missing.
 */
package com.dalveren.app.ui.home.native_home

import org.json.JSONObject

class WalletBarMappingRules {

    fun getBgImageUrl(data: JSONObject): String {
        return data.optJSONObject("background")?.optJSONArray("items")?.let {
            0.until(it.length()).forEach { i ->
                val bannerData = it.optJSONObject(i)
                if (bannerData.optJSONObject("display")?.optBoolean("mobile") == true) {
                    return@let bannerData.optString("banner_image")
                }
            }
            return@let ""
        } ?: ""
    }
}
