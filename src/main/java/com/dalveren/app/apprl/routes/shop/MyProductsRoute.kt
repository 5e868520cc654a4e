/*
 * Opens the seller product list for MY_PRODUCTS by building a React activity intent directly with
 * a fixed module name.
 */
package com.dalveren.app.apprl.routes.shop

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.app.react.ReactActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class MyProductsRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("MY_PRODUCTS")
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }

    /**
     * Data, path and preload never reach the intent; only the module name is set.
     */
    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent {
        return ReactActivity_.intent(activity)
            .moduleName("@shopee-rn/seller-listing/PRODUCT_LIST")
            .get()
    }
}
