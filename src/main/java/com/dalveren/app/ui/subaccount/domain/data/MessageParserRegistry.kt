/*
 * Turns a stored agent chat message into a view ChatMessage by choosing a parser by its type,
 * falling back to an unsupported-message placeholder, then copying the shared row fields onto the
 * result.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ImageInfoParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.MessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.VideoMessageParser
import java.util.HashMap

object MessageParserRegistry {
    // parsers keyed by message type
    private val parsers = HashMap<Int, MessageParser>()

    /**
     * only types 0, 1 and 18 have parsers here, and any other type takes the unsupported path
     */
    init {
        parsers[0] = TextMessageParser()
        parsers[1] = ImageInfoParser()
        parsers[18] = VideoMessageParser()
    }

    private fun applyUnsupported(message: ChatMessage) {
        val component = ShopeeApplication.get().component
        message.text = message.getUnsupportedText(component.deviceStore().deviceId)
        // unsupported message type
        message.type = 10000
    }

    fun parse(dbObject: AgentChatMessage): ChatMessage {
        val parser = parsers[dbObject.type]
        val message =
                parser?.parse(dbObject)
                        ?: ChatMessage().apply { applyUnsupported(this) }

        // runs after parsing, so the stored fields it copies replace any value a parser set for
        // the same fields, while text and type stay as parsed
        DbMessageMapper.bindToChatMessage(dbObject, message)
        return message
    }
}
