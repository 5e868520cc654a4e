/*
 * Rebuilds a stored chat message into ChatMsg protocol bytes and writes them into the given
 * DBChatMessage's content.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.protocol.action.ChatMsg

class ChatMessageFiller(private val chatStore: ChatStore) {

    fun fillMessageContent(chatMessage: DBChatMessage, messageId: Long) {
        // Ids of zero or below skip the lookup, and a message missing from the store also leaves
        // the content unchanged.
        if (messageId <= 0) return
        chatStore.getMessageById(messageId)?.let {
            val contentB = ChatMsg.Builder()
            ChatMsgRequest.fillChatMessage(contentB, it)
            chatMessage.content = contentB.build().toByteArray()
        }
    }
}
