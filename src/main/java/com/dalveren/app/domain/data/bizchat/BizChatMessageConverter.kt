/*
 * Moves business-chat message fields between three shapes: a received protocol ChatMsg is
 * flattened into a DBBizChatMessage, and a DBBizChatMessage is copied onto a ChatMessage view
 * model. Both methods fill an object the caller supplies instead of creating one, so any fields
 * they skip keep whatever the caller had already set.
 */
package com.dalveren.app.domain.data.bizchat

import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.shop.ChatGeneralText
import kotlin.math.max

internal object BizChatMessageConverter {

    fun copyDbToChatMessage(dbObject: DBBizChatMessage, chatMessage: ChatMessage) {
        chatMessage.messageId = dbObject.messageId
        chatMessage.convId = dbObject.convId
        chatMessage.bizId = dbObject.bizId
        val fromUserId = dbObject.fromUserId
        val currentUserId = UserStore2.getInstance().userId().get(-1) as Int?
        chatMessage.isRemote = currentUserId == null || (fromUserId != currentUserId)
        chatMessage.fromUserId = dbObject.fromUserId
        chatMessage.time = dbObject.timestamp
        chatMessage.sendStatus = dbObject.sendStatus
        chatMessage.generatedId = dbObject.id.toString()

        chatMessage.requestId = dbObject.requestId
        // Negative stored opt values are clamped, so -3 becomes 0 while 5 stays 5.
        chatMessage.opt = max(0, dbObject.opt)
        chatMessage.customPreviewText = dbObject.customPreviewText
        if (dbObject.unsupportedMessageText != null) {
            try {
                // The stored bytes are decoded as a ChatGeneralText; if decoding throws,
                // unsupportedText keeps its previous value.
                chatMessage.unsupportedText = NetworkRegister.WIRE.parseFrom(
                    dbObject.unsupportedMessageText,
                    0,
                    dbObject.unsupportedMessageText?.size ?: 0,
                    ChatGeneralText::class.java
                )
            } catch (e: Exception) {
                // Do nothing just ignore
            }
        }
    }

    fun copyProtoToDbObject(protoMsg: ChatMsg, dbObject: DBBizChatMessage) {
        dbObject.messageId = DataMapper.unboxLong(protoMsg.msgid)
        dbObject.convId = DataMapper.unboxLong(protoMsg.conversation_id)
        dbObject.bizId = DataMapper.unboxInt(protoMsg.biz_id)
        dbObject.type = DataMapper.unboxInt(protoMsg.type)
        dbObject.content = DataMapper.bytesOrEmpty(protoMsg.content)
        dbObject.fromUserId = DataMapper.unboxInt(protoMsg.from_userid)
        dbObject.timestamp = DataMapper.unboxInt(protoMsg.timestamp)
        dbObject.opt = DataMapper.unboxInt(protoMsg.opt)
        // The two optional texts are written only when present in the proto, so a null leaves any
        // earlier value on dbObject untouched; the general text is stored as encoded bytes for
        // copyDbToChatMessage to parse later.
        protoMsg.unsupported_message_text?.let { dbObject.unsupportedMessageText = it.toByteArray() }
        protoMsg.custom_preview_text?.let { dbObject.customPreviewText = it.text }
    }
}
