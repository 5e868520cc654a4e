/*
 * Decodes a record as ChatMsgFaq and wraps the whole proto in a ChatFaqMessage, whose text is the
 * proto's opening field and whose type comes from the record. Any exception leaves the plain typed
 * ChatMessage, which is passed to applyUnsupportedUpdate.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.protocol.shop.ChatMsgFaq

class FaqParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var chatMessage = ChatMessage().apply {
            type = dbObject.type
        }
        try {
            val msg = NetworkRegister.ProtoMessageParser.parseFrom(dbObject.content, 0, dbObject.contentSize(),
                    ChatMsgFaq::class.java)
            // The variable is reassigned only after the wrapper is fully built, so a failure here
            // still flags the plain message.
            chatMessage = ChatFaqMessage(msg).also {
                it.type = dbObject.type
                it.text = msg.opening
            }
            return chatMessage
        } catch (e: Exception) {
            onParseError(chatMessage)
        }
        return chatMessage
    }

    fun onParseError(chatMessage: ChatMessage) {
        applyUnsupportedUpdate(chatMessage)
    }
}
