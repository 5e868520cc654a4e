/*
 * Opens the image search proxy screen in mode 1, passing an image URI and a V2-flow flag taken
 * from params.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.search.ImageSearchProxyActivity_
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher

class ImageSearchRoute : NavigationRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("IMAGE_SEARCH_UPLOAD_PAGE")
    }

    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean
    ): Intent {
        return ImageSearchProxyActivity_.intentBuilder(activity)
            .setMode(1)
            .setImageSearchUri(params?.get("uri")?.asString ?: "")
            .setImageSearchV2Flow(if (params != null && params["isImageSearchV2Flow"] != null) params["isImageSearchV2Flow"].asBoolean else false)
            .get()
    }

    override fun getActivity(): Nothing? {
        return null
    }
}
