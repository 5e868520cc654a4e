/*
 * Opens the chat screen from a navigation request: params are parsed into an OpenChatMessage,
 * seven of its fields form a ChatIntention, and the rest configure the ChatActivity_ builder
 * directly. Any failure while parsing or building is logged and yields no intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LoginGatedRoute
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.chat.ChatActivity_
import com.dalveren.app.web.protocol.OpenChatMessage
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class ChatRoute : LoginGatedRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("CHAT")
    }

    override fun getActivity(): Nothing? {
        return null
    }

    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean
    ): Intent? {
        // With null params Gson returns null, so the first field read in buildIntent throws and
        // the catch turns it into a null result.
        return try {
            val openChatMessage = GsonProvider.gson
                .fromJson(params, OpenChatMessage::class.java)
            buildIntent(activity, openChatMessage)
        } catch (exception: Exception) {
            Logger2.logError(exception)
            null
        }
    }

    private fun buildIntent(
        activity: Activity?,
        openChatMessage: OpenChatMessage
    ): Intent? {
        // Arguments are positional, in this order: item, shop, order, message, message type, view
        // data, then the unsupported-message text.
        val intention = ChatIntention(
            openChatMessage.itemID,
            openChatMessage.shopID,
            openChatMessage.orderID,
            openChatMessage.message,
            openChatMessage.messageType,
            openChatMessage.viewData,
            openChatMessage.unsupportedMessageText
        )
        // Inside with, userID and entry resolve against openChatMessage.
        return with(openChatMessage) {
            ChatActivity_.builder(activity)
                .withIntention(intention)
                .withToUserId(userID)
                .withAutoSend(this.isAutoSend)
                .withEntryPoint(entry)
                .withShouldUseFriendUsername(this.shouldUseFriendUsername())
                .get()
        }
    }
}
