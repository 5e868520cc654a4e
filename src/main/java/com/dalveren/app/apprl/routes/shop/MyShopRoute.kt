/*
 * Handles MY_SHOP behind the login-gated route base by delegating to a fresh ReactRoute with a
 * fixed seller platform module path.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class MyShopRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("MY_SHOP")
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }

    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, params: JsonObject?, preload: Boolean): Intent {
        // Params and preload are forwarded unchanged, while the matched path is replaced by the
        // fixed one.
        return ReactRoute().getLaunchIntent(activity, NavigationPath2("@shopee-rn/seller-platform/SHOP_SELLER"), params, preload)
    }
}
