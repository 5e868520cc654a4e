package com.dalveren.app.network.processors.bizchat

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatMsg

/**
 * Results of a business-chat message arriving, as the room reads them from the network bus:
 * BIZ_CHAT_MESSAGE_ARRIVED_DATA carries the message, BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA only its ids.
 */
class BizChatArrivedProcessor {
    data class ChatArriveWithDataResult(val chatMessage: ChatMessage)

    data class ChatArriveWithNoDataResult(val convId: Long, val messageId: Long)

    /**
     * A business-chat (biz 1) message the server hands to the user: stored once, its conversation
     * pointed at it, and announced to the room (BIZ_CHAT_MESSAGE_ARRIVED_DATA with the message, then
     * BIZ_CHAT_MESSAGE_ARRIVED, on which the room reloads from the store). Also stores the messages the
     * room fetched by id.
     */
    class BizChatMessageArrivalHandler(
        private val eventBus: NetworkEventBus,
        private val messageStore: BizChatMessageStore,
        private val chatStore: BizChatStore,
        private val userInfo: UserInfo,
    ) {
        fun handleChatMsg(chatMsg: ChatMsg) {
            if (!userInfo.isLoggedIn) return
            val message = saveMessage(chatMsg) ?: return
            eventBus.post("BIZ_CHAT_MESSAGE_ARRIVED_DATA",
                ChatArriveWithDataResult(BizChatMessageFactory.toChatMessage(message)))
            eventBus.post("BIZ_CHAT_MESSAGE_ARRIVED", null)
        }

        /** Messages fetched by id (command 73): those not stored yet are; the room reloads (BIZ_CHAT_MESSAGES_SAVED). */
        fun handleFetchedMessages(chatMsgs: List<ChatMsg>) {
            if (chatMsgs.mapNotNull { saveMessage(it) }.isNotEmpty()) {
                eventBus.post("BIZ_CHAT_MESSAGES_SAVED", null)
            }
        }

        /** Stores a message not stored yet and points its stored conversation at it; null when there is nothing to store. */
        private fun saveMessage(chatMsg: ChatMsg): DBBizChatMessage? {
            if (chatMsg.content == null) return null
            val message = DBBizChatMessage()
            BizChatMessageConverter.copyProtoToDbObject(chatMsg, message)
            if (message.messageId <= 0 || messageStore.hasMessage(message.messageId)) return null
            messageStore.insertMessage(message)
            chatStore.getChat(message.convId)?.takeIf { it.lastMsgId < message.messageId }?.run {
                lastMsgId = message.messageId
                lastMsgTime = message.timestamp
                chatStore.saveChat(this)
            }
            return message
        }
    }
}
