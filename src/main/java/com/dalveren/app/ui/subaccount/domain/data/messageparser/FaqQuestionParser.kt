/*
 * Decodes a record as ChatMsgFaqQuestion and returns a plain ChatMessage with the record's type
 * and the question's text. When decoding throws, applyUnsupportedUpdate is applied to that same
 * message instead.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.protocol.shop.ChatMsgFaqQuestion

class FaqQuestionParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        val chatMessage = ChatMessage().apply { type = dbObject.type }
        try {
            val msg = NetworkRegister.ProtoMessageParser.parseFrom(dbObject.content, 0, dbObject.contentSize(),
                    ChatMsgFaqQuestion::class.java)
            // Returns from inside try, so the final return below is reached only after the catch.
            return chatMessage.apply {
                text = msg.text
            }
        } catch (e: Exception) {
            onParseError(chatMessage)
        }
        return chatMessage
    }

    fun onParseError(chatMessage: ChatMessage) {
        applyUnsupportedUpdate(chatMessage)
    }
}
