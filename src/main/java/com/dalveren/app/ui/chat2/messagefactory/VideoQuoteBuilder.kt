/*
 * Builds a quote for video messages with a bracketed localized video label and the thumbnail URI
 * from ChatMediaPaths. Non-video messages produce null.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.ui.chat2.utils.ChatMediaPaths
import com.dalveren.co.R

class VideoQuoteBuilder : ChatQuoteProvider {
    override fun isQuoteEnabled() = true

    override fun getQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        (chatMessage as? ChatVideoMessage)?.let {
            val text = "[${ResourceHelper.getString(R.string.sp_chat_video)}]"
            val imageUrl = ChatMediaPaths.getVideoThumbUri(it)

            // Unlike the other builders, this passes a sixth argument, true, to ChatQuoteInfo.
            return ChatQuoteInfo(
                it.messageId,
                it.isRemote,
                text,
                it.fromUserName,
                imageUrl,
                true
            )
        }
        return null
    }
}
