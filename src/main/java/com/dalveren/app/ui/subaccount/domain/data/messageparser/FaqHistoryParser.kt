/*
 * Decodes a record as a ChatBundleMessage and accepts it only when the bundle's type equals
 * FAQ_HISTORY_MSG. In that case it returns a ChatFaqHistoryMessage built from the bundle's
 * message_ids, with the record's type and a fixed resource string as its text. A wrong or null
 * bundle type, or any exception, returns the plain message after applyUnsupportedUpdate.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.action.ChatBundleMsgType
import com.dalveren.protocol.shop.chat.genericmsg.ChatBundleMessage
import com.ixtefen.android.appkit.tools.ResourceHelper

class FaqHistoryParser: MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var chatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        try {
            val chatBundleMessage = NetworkRegister.ProtoMessageParser.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatBundleMessage::class.java)
            // A null bundle type counts as a mismatch, so a bundle without a type is treated as
            // unsupported, not as history.
            if (chatBundleMessage.type == null || chatBundleMessage.type != ChatBundleMsgType.FAQ_HISTORY_MSG.value.toLong()) {
                onParseError(chatMessage)
                return chatMessage
            }

            chatMessage = ChatFaqHistoryMessage(chatBundleMessage.message_ids).also {
                it.type = dbObject.type
                it.text = ResourceHelper.getString(R.string.sp_faq_history)
            }
            return chatMessage
        } catch (e: Exception) {
            // If the decode or the constructor throws, chatMessage is still the plain message, so
            // that is the one flagged.
            onParseError(chatMessage)
        }
        return chatMessage
    }

    fun onParseError(chatMessage: ChatMessage) {
        applyUnsupportedUpdate(chatMessage)
    }
}
