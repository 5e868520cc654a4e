/*
 * Turns FEED_COMMENTS navigation data into an intent for the feed comment screen by parsing the
 * JSON into FeedCommentData and copying its feed and shop ids into the intent builder.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentActivity_
import com.dalveren.app.web.protocol.FeedCommentData
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher

class FeedCommentsRoute : NavigationRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("FEED_COMMENTS")
    }

    override fun getActivity(): Class<out Activity>? {
        return null
    }

    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent? {
        try {
            // Gson returns null for a null JsonObject, so missing data fails with a
            // NullPointerException on the next step, which the catch below absorbs.
            val feedCommentData = GsonProvider.gson.fromJson(data, FeedCommentData::class.java)
            return FeedsCommentActivity_
                .intentBuilder(activity)
                .feedId(feedCommentData.feedID)
                .shopId(feedCommentData.shopID)
                .get()
        } catch (e: Exception) {
            // A parse or build failure is only logged at debug level, and the method then falls
            // through to return null instead of an intent.
            Logger2.d(e)
        }

        return null
    }
}
