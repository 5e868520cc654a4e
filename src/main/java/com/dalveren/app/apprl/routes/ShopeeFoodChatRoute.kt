/*
 * Opens a business chat for a food-order conversation, first sending users who are not logged in
 * through the parent route's handling. For logged-in users, prevScreen picks the flow: 0 opens the
 * chat alone, 1 pushes the order details page and then the chat, and any other value opens
 * nothing.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.app.ui.bizchat.BizChatActivity_
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.protocol.action.ChatBizID

class ShopeeFoodChatRoute : LoginGatedRoute() {

    override fun doHijackedNavigation(activity: Activity?, path: NavigationPath2?, params: JsonObject?, isReload: Boolean, isHijacked: Boolean) {
        val userInfo = ShopeeApplication.get().component.loggedInUser()
        if (!userInfo.isLoggedIn) {
            super.doHijackedNavigation(activity, path, params, isReload, isHijacked)
            return
        } else {
            if (params == null) return
            // conversationID arrives as a string and must hold a whole number, since toLong throws
            // otherwise; a missing one ends the flow.
            val conversationID = params.get("conversationID")?.asString?.toLong() ?: return
            // A missing prevScreen counts as 0, the chat-only flow.
            val shopeeFoodPage = params.get("prevScreen")?.asInt ?: 0
            val orderID = params.get("orderID")?.asString
            when (shopeeFoodPage) {
                // Opens the order details first, then the chat
                1 -> {
                    orderID?.let {
                        // A missing or blank orderID ends the flow with neither screen opened.
                        if (it.isBlank()) return
                        // Order details are pushed before the chat starts; the orderId is placed
                        // into the path string as given.
                        ShopeeApplication.get().component.navigator2().push(activity, NavigationPath.ofPath("rn/@shopee-rn/now-food/ORDER_DETAILS?orderId=$it"))
                        BizChatActivity_.intentBuilder(activity)
                            .withBizId(ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.value)
                            .withConvId(conversationID)
                            .start()
                    }
                }
                0 -> {
                    BizChatActivity_.intentBuilder(activity)
                        .withBizId(ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.value)
                        .withConvId(conversationID)
                        .start()
                }
            }
        }
    }

    override fun getPath(): PathMatcher {
        return ExactPathMatcher("SHOPEEFOOD_CHAT")
    }

    override fun getActivity(): Nothing? {
        return null
    }
}
