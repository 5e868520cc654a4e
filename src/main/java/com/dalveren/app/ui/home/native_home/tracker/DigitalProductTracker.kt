/*
 * Builds home-page tracking payloads for the digital-product section: banners, product tiles, and
 * the see-more card and link. Each builder wraps a data object under the header from the private
 * getTrackData. It also copies the layout id, type and track id from DSLDataLoader at call time.
 * The banner and product builders consult one feature toggle several times. When it is on, URLs
 * come from redirect_url and product names from line_1_text instead of from the nested
 * navigate_params fields. Each get* method only delegates to its matching build* method.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import org.json.JSONObject

object DigitalProductTracker {
    private fun getTrackData(targetType: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("pageType", "home")
        jsonObject.put("pageSection", "digital_product")
        jsonObject.put("targetType", targetType)
        return jsonObject
    }

    fun buildBannerTrackJson(data: JSONObject): String {
        val navigateParams = data.optJSONObject("navigate_params")
        // This is null when navigate_params is absent. JSONObject.put with a null value removes
        // the key, so banner_url is then omitted from the payload unless the toggle replaces the
        // URL.
        var bannerUrl = navigateParams?.optString("url")
        if (ShopeeApplication.get()
                .getAppComponent().featureToggleManager()
                .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")
        ) {
            bannerUrl = data.optString("redirect_url")
        }
        val jsonObject = getTrackData("digital_banner")
        val dataJson = JSONObject()
        dataJson.put("banner_url", bannerUrl)
        dataJson.put("location", data.optInt("location"))
        dataJson.put("banner_id", data.optLong("bannerId"))
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        return jsonObject.put("data", dataJson).toString()
    }

    fun getBannerTrackData(data: JSONObject): String {
        return buildBannerTrackJson(data)
    }

    fun buildProductTrackJson(data: JSONObject): String {
        val serviceName: String
        if (ShopeeApplication.get()
                .getAppComponent().featureToggleManager()
                .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")
        ) {
            // With the toggle on, the name comes straight from line_1_text and the navbar title is
            // never parsed.
            serviceName = data.optString("line_1_text")
        } else {
            val navigateParams = data.optJSONObject("navigate_params")
            val navbar = navigateParams
                ?.optJSONObject("navbar")
            // The navbar title holds a JSON object of localized titles
            val enTitleStr = navbar?.optString("title")
                ?.takeIf { !TextUtils.isEmpty(it) }
                ?.let {
                    // The title string is parsed as JSON, which throws JSONException if it is
                    // non-empty but not valid JSON. For example, a title of {"en":"Top up"} yields
                    // Top up, and a title without an en key yields an empty string.
                    JSONObject(it).optString("en")
                }
                .orEmpty()
            serviceName = enTitleStr
        }
        val jsonObject = getTrackData("digital_product")
        val dataJson = JSONObject()
        val navigateParams = data.optJSONObject("navigate_params")
        var serviceUrl = navigateParams?.optString("url")
        if (ShopeeApplication.get()
                .getAppComponent().featureToggleManager()
                .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")
        ) {
            // This is the same toggle as above. With it on, redirect_url replaces
            // navigate_params.url, and a missing key gives an empty string rather than null.
            serviceUrl = data.optString("redirect_url")
        }
        dataJson.put("service_url", serviceUrl)
        dataJson.put("service_name", serviceName)
        dataJson.put("location", data.optInt("location"))
        dataJson.put("banner_id", data.optLong("bannerId"))
        // is_quick_buy records the toggle's state as a boolean, so the payload shows which source
        // supplied service_name and service_url.
        dataJson.put(
            "is_quick_buy",
            ShopeeApplication.get().appComponent
                .featureToggleManager()
                .isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")
        )
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        dataJson.put("product_info", data.optString("product_info"))
        return jsonObject.put("data", dataJson).toString()
    }

    fun getProductTrackData(data: JSONObject): String {
        return buildProductTrackJson(data)
    }

    /**
     * Unlike the string-returning builders here, this returns the JSONObject itself rather than
     * its serialized text.
     */
    fun buildSeeMoreCardTrackData(): JSONObject {
        val jsonObject = getTrackData("see_more_card")
        val dataJson = JSONObject()
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        return jsonObject.put("data", dataJson)
    }

    fun buildSeeMoreLinkTrackJson(): String {
        val jsonObject = getTrackData("see_more_link")
        val dataJson = JSONObject()
        dataJson.put("layout_id", DSLDataLoader.layoutId)
        dataJson.put("layout_type", DSLDataLoader.layoutType)
        dataJson.put("layout_track_id", DSLDataLoader.trackId)
        return jsonObject.put("data", dataJson).toString()
    }

    fun getSeeMoreLinkTrackData(): String {
        return buildSeeMoreLinkTrackJson()
    }
}
