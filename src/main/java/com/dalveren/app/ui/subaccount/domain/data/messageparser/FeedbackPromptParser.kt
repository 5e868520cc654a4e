/*
 * Decodes a record as ChatMsgFaqFeedbackPrompt and returns a ChatFeedbackPromptMessage holding the
 * sent flag, question, shop and user ids. Nullable proto fields pass through DataMapper unbox
 * helpers before use. Its text is a fixed resource string. Any exception returns the plain typed
 * message after applyUnsupportedUpdate.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt
import com.ixtefen.android.appkit.tools.ResourceHelper

class FeedbackPromptParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var chatMessage = ChatMessage().apply { type = dbObject.type }
        try {
            val obj = NetworkRegister.ProtoMessageParser.parseFrom(dbObject.content, 0, dbObject.contentSize(),
                    ChatMsgFaqFeedbackPrompt::class.java)
            // There is no early return, so both success and failure reach the single return below,
            // with chatMessage replaced only on success.
            chatMessage = ChatFeedbackPromptMessage(
                    DataMapper.unboxBoolean(obj.feedback_sent),
                    DataMapper.unboxLong(obj.question_id),
                    DataMapper.unboxLong(obj.shopid),
                    DataMapper.unboxLong(obj.userid)).also {
                it.type = dbObject.type
                it.text = ResourceHelper.getString(R.string.sp_chat_msg_faq_answer_helpful)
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
