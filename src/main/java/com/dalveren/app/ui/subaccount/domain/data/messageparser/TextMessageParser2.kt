/*
 * Builds a plain chat message from the record's type and the text passed in at construction,
 * ignoring the record's stored content.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord

class TextMessageParser2(private val text: String) : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        val chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        chatMessage.text = text
        return chatMessage
    }
}
