/*
 * Handles EDIT_PRODUCT behind the login-gated route base by delegating to a fresh ReactRoute,
 * using the same fixed module path as the add product route.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class EditProductRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("EDIT_PRODUCT")
    }

    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent {
        // The matched path is dropped, and data and preload are forwarded as given.
        return ReactRoute().getLaunchIntent(activity, NavigationPath2("@shopee-rn/seller-listing/PRODUCT_EDIT"), data, preload)
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }
}
