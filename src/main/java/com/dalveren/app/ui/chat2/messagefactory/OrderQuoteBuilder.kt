/*
 * Builds a quote for order messages, showing a bracketed localized order label and the first image
 * of the order as a thumbnail. Non-order messages produce null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.util.ImageLoader2
import com.dalveren.co.R

class OrderQuoteBuilder : ChatQuoteProvider {
    override fun isQuoteEnabled() = true

    override fun getQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        (chatMessage as? ChatOrderMessage)?.let {
            val text = "[${ResourceHelper.getString(R.string.sp_chat_order)}]"
            // getOrNull returns null for an empty image list instead of throwing.
            val firstImage = it.imageList.getOrNull(0)
            // An absent or empty first image gives an empty image string; otherwise ImageLoader2
            // turns it into a full URL.
            val imageUrl = if (firstImage.isNullOrEmpty()) ""
            else ImageLoader2.getImageUrl(firstImage)

            return ChatQuoteInfo(
                chatMessage.messageId,
                chatMessage.isRemote,
                text,
                chatMessage.fromUserName,
                imageUrl
            )
        }
        return null
    }
}
