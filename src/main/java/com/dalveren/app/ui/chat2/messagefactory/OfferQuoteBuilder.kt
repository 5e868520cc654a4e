/*
 * Builds a quote for offer messages: a bracketed localized offer label as text and the offer's
 * image turned into a full URL by ImageLoader2. Messages that are not ChatOfferMessage produce
 * null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.util.ImageLoader2
import com.dalveren.co.R

class OfferQuoteBuilder : ChatQuoteProvider {
    override fun isQuoteEnabled() = true

    override fun getQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        (chatMessage as? ChatOfferMessage)?.let {
            val text = "[${ResourceHelper.getString(R.string.sp_chat_offer)}]"
            // Identity fields come from the original message; only the image comes from the cast
            // offer.
            return ChatQuoteInfo(
                chatMessage.messageId,
                chatMessage.isRemote,
                text,
                chatMessage.fromUserName,
                ImageLoader2.getImageUrl(it.imageUrl)
            )
        }
        return null
    }
}
