/*
 * Builds a text quote for any message, without an image. It never returns null and does not check
 * the message's class.
 */
package com.dalveren.app.ui.chat2.messagefactory

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo

class TextQuoteBuilder : ChatQuoteProvider {
    override fun isQuoteEnabled() = true

    override fun getQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo {

        // The translation is used only for remote messages with one available, and a missing
        // translated text becomes empty; own messages always quote their original text.
        val text =
                if (chatMessage.isTranslationAvailable && chatMessage.isRemote) chatMessage.translationInfo.translatedText
                                                                                        ?: ""
                else chatMessage.text

        return ChatQuoteInfo(
            chatMessage.messageId,
            chatMessage.isRemote,
            text,
            chatMessage.fromUserName
        )
    }
}
