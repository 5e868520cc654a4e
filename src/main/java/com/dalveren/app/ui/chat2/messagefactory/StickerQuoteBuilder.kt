/*
 * Builds a quote for sticker messages, using a bracketed localized sticker label as text and a
 * sticker image URL from StickerUrlHelper. The helper gets the application and its login store.
 * Messages that are not ChatStickerMessage produce null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.helper.StickerUrlHelper
import com.dalveren.co.R

class StickerQuoteBuilder : ChatQuoteProvider {
    override fun isQuoteEnabled() = true

    override fun getQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        (chatMessage as? ChatStickerMessage)?.let {
            val text = "[${ResourceHelper.getString(R.string.sp_chat_sticker)}]"
            // When StickerUrlHelper returns null, the image falls back to an empty string so
            // ChatQuoteInfo always gets a non-null value.
            val imageUrl = StickerUrlHelper.getStickerUrl(
                it,
                ShopeeApplication.get(),
                ShopeeApplication.get().applicationComponent().loginStore()
            )
                                                                        ?: ""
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
