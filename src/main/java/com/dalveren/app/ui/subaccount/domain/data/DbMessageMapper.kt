/*
 * Copies agent chat message fields in two directions: bindFromProto fills a stored
 * AgentChatMessage from a protocol ChatMsg, and bindToChatMessage copies that row onto a view
 * ChatMessage. Both change the object passed in and return nothing, so the caller supplies both
 * ends.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.protocol.action.ChatMsg

object DbMessageMapper {
    fun bindToChatMessage(dbObject: AgentChatMessage, chatMessage: ChatMessage) {
        chatMessage.apply {
            messageId = dbObject.messageId
            convId = dbObject.convId
            bizId = dbObject.bizId
            isRemote = dbObject.isReceiver
            fromUserId = dbObject.fromUser
            time = dbObject.timestamp
            sendStatus = dbObject.status
            // the row id becomes the string id, e.g. id 42 gives "42", which MessageListBuilder
            // later prefixes for its error rows
            generatedId = dbObject.id.toString()
            requestId = dbObject.requestId
            // negative opt values are clamped, e.g. -3 becomes 0 while 5 stays 5
            opt = Math.max(0, dbObject.opt)
            customPreviewText = dbObject.customPreviewText
        }
    }

    fun bindFromProto(protoMsg: ChatMsg, dbObject: AgentChatMessage) {
        dbObject.apply {
            messageId = DataMapper.unboxLong(protoMsg.msgid)
            convId = DataMapper.unboxLong(protoMsg.conversation_id)
            bizId = DataMapper.unboxInt(protoMsg.biz_id)
            fromUser = DataMapper.unboxInt(protoMsg.from_userid)
            // a message not sent by the current user counts as received
            isReceiver = fromUser != UserStore2.getInstance().userId().get(-1)
            content = DataMapper.bytesOrEmpty(protoMsg.content)
            timestamp = DataMapper.unboxInt(protoMsg.timestamp)
            type = DataMapper.unboxInt(protoMsg.type)
            opt = DataMapper.unboxInt(protoMsg.opt)

            // when the proto has no preview text the stored value is kept, not cleared
            val textMessage = protoMsg.custom_preview_text
            if (textMessage != null) {
                customPreviewText = textMessage.text
            }
        }
    }
}
