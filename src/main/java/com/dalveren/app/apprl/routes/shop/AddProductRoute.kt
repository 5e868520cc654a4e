/*
 * Handles ADD_PRODUCT behind the login-gated route base by delegating to a fresh ReactRoute, with
 * a fixed React module path in place of the matched path.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class AddProductRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("ADD_PRODUCT")
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }

    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent {
        // The incoming path is ignored, and data and preload pass through unchanged, so ReactRoute
        // builds the intent.
        return ReactRoute().getLaunchIntent(activity, NavigationPath2("@shopee-rn/seller-listing/PRODUCT_EDIT"), data, preload)
    }
}
