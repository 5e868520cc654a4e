/*
 * Decides whether a chat message can be quoted in a reply, and picks the quote bar color by
 * whether the quoted message is remote.
 */
package com.dalveren.app.ui.chat2.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.ui.chat2.messagefactory.ChatQuoteFactory
import com.dalveren.co.R
import com.dalveren.sdk.modules.chat.MessageAttributeMapper
import com.dalveren.sdk.modules.chat.ChatManager
import com.squareup.wire.Message

object ChatReplyUtils {
    @JvmStatic
    fun canReply(message: ChatMessage): Boolean = with(message) {
        // Checks run in order and the first match wins: a message with a non-empty requestId, then
        // any censored, FAQ or bot message, cannot be replied to.
        if (!requestId.isNullOrEmpty()) {
            false
        } else if (isBlacklistCensored || isFaqMessage || isBotMessage) {
            false
        } else if (this is ChatSdkMessage) {
            val chatModule = ChatManager.getInstance()
            // SDK messages defer to the handler cached for their type; a missing entry, a missing
            // handler or a handler that is not a MessageAttributeMapper means no reply, otherwise
            // its isDisplayable verdict on the body decides.
            chatModule.messageCache.getEntry(type)?.handler?.let { h ->
                if (h is MessageAttributeMapper<*>) {
                    @Suppress("UNCHECKED_CAST")
                    (h as MessageAttributeMapper<Message>).isDisplayable(sdkMessage.body)
                } else {
                    false
                }
            } ?: false
        } else {
            ChatQuoteFactory.supportsQuote(this)
        }
    }

    @JvmStatic
    fun getQuoteLineColor(info: ChatQuoteInfo, context: Context): Int {
        return if (info.isRemote) {
            ContextCompat.getColor(context, R.color.chat_vertical_your_msg_background)
        } else {
            ContextCompat.getColor(context, R.color.chat_vertical_own_msg_background)
        }
    }
}
