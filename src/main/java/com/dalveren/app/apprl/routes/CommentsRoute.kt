/*
 * Opens the product comments screen for one item and shop, parsed from params as a
 * ShowCommentMessage; failures are logged and give no intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.ui.product.comment.CommentsActivity_
import com.dalveren.app.web.protocol.ShowCommentMessage
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher

class CommentsRoute : NavigationRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("COMMENT_LIST")
    }

    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean
    ): Intent? {
        // Null params make Gson return null, and reading itemId then throws into the catch, so the
        // result is null.
        return try {
            val message = GsonProvider.gson
                .fromJson(params, ShowCommentMessage::class.java)
            // itemId, shopId and ratings are passed on as read; no range checks happen here.
            createIntent(activity, message.itemId, message.shopId, message.ratings)
        } catch (exception: Exception) {
            Logger2.logError(exception)
            null
        }
    }

    override fun getActivity(): Nothing? {
        return null
    }

    private fun createIntent(
        activity: Activity?,
        itemId: Long,
        shopId: Int,
        ratings: Boolean
    ): Intent {
        // The ratings flag picks the starting index: true gives 1, false gives 0.
        return CommentsActivity_.intentBuilder(activity)
            .setItemId(itemId)
            .setShopId(shopId)
            .setIndex(if (ratings) 1 else 0)
            .get()
    }
}
