/*
 * Builds a quote for image messages, with a bracketed localized photo label as text and the
 * image's URI from ChatMediaPaths. Any message that is not a ChatImageMessage produces null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.ui.chat2.utils.ChatMediaPaths
import com.dalveren.co.R

class ImageQuoteBuilder : ChatQuoteProvider {
    override fun isQuoteEnabled() = true
    override fun getQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        (chatMessage as? ChatImageMessage)?.let {
            val text = "[${ResourceHelper.getString(R.string.sp_chat_photo)}]"
            // The image URI comes from ChatMediaPaths rather than ImageLoader2, unlike the offer,
            // order and product builders.
            val imageUrl = ChatMediaPaths.getImageUri(it)
            return ChatQuoteInfo(
                it.messageId,
                it.isRemote,
                text,
                it.fromUserName,
                imageUrl
            )
        }
        // Reached only when the cast to ChatImageMessage fails.
        return null
    }
}
