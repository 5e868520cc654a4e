package com.dalveren.app.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatTextInfo

/**
 * The translation shown under a received text message: the translated text and the name of the
 * translation source (shown as "Translated by ...").
 */
data class ChatMessageTranslationInfo(
    val translatedText: String?,
    val translatedSource: String?
) {
    companion object {
        /**
         * The translation carried by a text message, or null when it carries none. The text payload
         * currently holds only the original text, so no translation is read from it.
         */
        @JvmStatic
        fun from(info: ChatTextInfo?): ChatMessageTranslationInfo? {
            if (info == null) return null
            return null
        }
    }
}
