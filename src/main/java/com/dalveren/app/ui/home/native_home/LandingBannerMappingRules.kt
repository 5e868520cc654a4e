/*
 * Picks the landing banners to show on mobile and sizes the banner image from the device's
 * display. getBanners filters the raw list while isBannersExist looks only at the raw list, so the
 * two can disagree when no banner is flagged for mobile. getImageBannerHeight divides the screen
 * width in density-independent units by getAspectRatio. That ratio is derived from pixel widths,
 * the status bar padding and the action bar height.
 */
package com.dalveren.app.ui.home.native_home

import android.content.res.Resources
import android.util.DisplayMetrics
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.co.R
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.floor
import kotlin.math.min

class LandingBannerMappingRules {

    fun getBanners(root: JSONObject): JSONArray {
        return try {
            val rawBanners: JSONArray = root.optJSONArray("banners") ?: JSONArray()
            val length: Int = rawBanners.length()
            val newBanners: JSONArray = JSONArray()
            for (i in 0 until length) {
                val obj: JSONObject? = rawBanners.optJSONObject(i)
                if (obj != null) {
                    val display = obj.optJSONObject("display")
                    // A banner without a display object, or with mobile absent or false, is
                    // skipped.
                    if (display?.optBoolean("mobile") ?: false) {
                        newBanners.put(newBanners.length(), obj)
                    }
                }
            }
            if (newBanners.length() == 0) {
                // With no mobile banners the result still holds one empty object, so consumers get
                // at least one entry unless parsing threw, in which case the array is empty.
                newBanners.put(JSONObject())
            }
            newBanners
        } catch (e: Exception) {
            Logger2.d(e)
            JSONArray()
        }
    }

    fun isBannersExist(root: JSONObject): Boolean {
        val banners = root.optJSONArray("banners")
        return banners != null && banners.length() > 0
    }

    fun getImageBanner(data: JSONObject): String {
        return if (data.has("banner_image_tall")) data.optString("banner_image_tall") else ""
    }

    fun getGifImageBanner(data: JSONObject): String {
        // Devices below this total memory get no GIF, leaving only the still image from
        // getImageBanner.
        if (AppInfoHelper.getTotalMemory() < 2 * 1024 * 1024 * 1024L) { // 2GB
            return ""
        }
        return if (data.has("banner_image_tall_gif")) data.optString("banner_image_tall_gif") else ""
    }

    fun getImageBannerHeight(): Double {
        // Height comes out in the same units as getScreenWidth: a width of 400 with a ratio of
        // 2.07 gives about 193.
        return getScreenWidth() / getAspectRatio()
    }

    /**
     * Display w: h
     * Top banner w: h
     */
    fun getAspectRatio(): Double {
        val maxHeightRatio = .3333
        val maxWidthRatio = .5333333333333333
        val displayMetrics = Resources.getSystem().displayMetrics

        val dw = displayMetrics.widthPixels.toDouble() // Display width

        val maxBannerHeight = floor(maxHeightRatio * dw)
        val application = ShopeeApplication.get()
        val actionBarHeight: Int =
            ThemeManager.getInstance().getStatusBarPadding(application) + application.resources.getDimensionPixelOffset(R.dimen.action_bar_height) // Status bar padding plus action bar height
        val maxBannerWidth = floor(maxWidthRatio * dw)
        // Height is the capped share of width plus the bars, but never more than about 53% of
        // width. At 1000 px wide with 150 px of bars, min(333 + 150, 533) = 483 gives a ratio near
        // 2.07; with 250 px of bars the 533 cap applies and the ratio is about 1.88.
        val dlh = min(maxBannerHeight + actionBarHeight, maxBannerWidth) // Display logical height

        return dw / dlh
    }

    fun getScreenWidth(): Float {
        val resources = ShopeeApplication.get().resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Width in density-independent pixels: 1000 px at density 2.5 gives 400.
        return displayMetrics.widthPixels / displayMetrics.density
    }

    fun getRedirectionLink(data: JSONObject): String {
        val url = data.optJSONObject("navigate_params")?.optString("url")
        // A missing navigate_params object yields an empty link.
        return url ?: ""
    }
}
