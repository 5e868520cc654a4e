/*
 * Opens the map location screen for the MAP path by parsing the route data into ShowMapMessage and
 * turning its fields into intent extras. getLaunchIntent parses the data and cleans up the shop
 * name, then passes the values to buildMapIntent, which fills in the extras. Any failure along the
 * way is logged and yields a null intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.web.protocol.ShowMapMessage
import com.dalveren.co.R
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher

class MapRoute : NavigationRoute() {

    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("MAP")
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }

    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent? {
        try {
            val mapData = GsonProvider.gson.fromJson(data, ShowMapMessage::class.java)
            var shopName = mapData.shopname
            // One leading @ is stripped, so "@myshop" becomes "myshop", while a null or unprefixed
            // name passes through unchanged.
            if (shopName?.startsWith("@") == true) {
                shopName = shopName.substring(1)
            }
            // The message's title becomes the marker id, and its pageTitle becomes the screen
            // title.
            return buildMapIntent(activity, mapData.latitude.toFloat(), mapData.longitude.toFloat(), mapData.title, shopName, mapData.pageTitle)
        } catch (e: Exception) {
            Logger2.d(e)
        }
        return null
    }

    private fun buildMapIntent(
        activity: Activity?,
        latitude: Float,
        longitude: Float,
        markerId: String?,
        shopName: String?,
        title: String?
    ): Intent {
        val intent = Intent(activity, BBMapLocationActivity::class.java)
        // A coordinate equal to -1 is not put into the intent, so that key is absent there.
        if (latitude != -1f)
            intent.putExtra("BUNDLE_LATITUDE_KEY", latitude)
        if (longitude != -1f)
            intent.putExtra("BUNDLE_LONGITUDE_KEY", longitude)
        // A null title falls back to the shop location string resource.
        intent.putExtra(
            "BUNDLE_TITLE_KEY",
            title ?: ResourceHelper.getString(R.string.sp_shop_location)
        )

        intent.putExtra("BUNDLE_SEND_ACTION_KEY", true)
        intent.putExtra(
            "BUNDLE_HOME_ACTION_ID",
            R.drawable.com_ixtefen_shopee_ic_back
        )
        // The shop name is attached only together with a non-empty marker id. With a null or empty
        // marker id, neither extra is set.
        if (!TextUtils.isEmpty(markerId)) {
            intent.putExtra("BUNDLE_SET_MARKER_ID", markerId)
            intent.putExtra("BUNDLE_SHOP_NAME_ID", shopName)
        }
        return intent
    }

}
