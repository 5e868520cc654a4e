package com.dalveren.app.ui.chat.cell

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage

/**
 * Applies the user's auto-translation setting (the account's `auto_translation_enabled`) to the
 * messages a chat room is about to show: a received text keeps the translation it carries only
 * while the setting is on; otherwise the cells show the original text.
 */
class ChatMessageTranslator private constructor() {

    fun translate(messages: List<ChatMessage>) {
        if (ShopeeApplication.get().getUserInfo()?.isAutoTranslationEnabled == true) return
        for (message in messages) {
            message.translationInfo = null
        }
    }

    companion object {
        private val INSTANCE = ChatMessageTranslator()

        @JvmStatic
        fun getInstance(): ChatMessageTranslator = INSTANCE
    }
}
