/*
 * Copies the newest stored message of a conversation into that conversation's last-message fields,
 * and can write the conversation back. refreshConversation loads the conversation by id and
 * delegates. applyLatestMessage returns unchanged when no message is found.
 */
package com.dalveren.app.ui.subaccount.helper

import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore

class SAConversationHelper (
    private val chatStore: SAConversationStore,
    private val messageStore: ChatMessageStoreRouter
)
{
    fun refreshConversation(bizId: Int, conversationId: Long, save: Boolean = true) {
        val conv = chatStore.getConversation(conversationId, bizId) ?: return
        applyLatestMessage(conv, save)
    }

    fun applyLatestMessage(conversation: ConversationBase, save: Boolean = true) {
        val chatMsg = messageStore.getMessageByServerId(conversation.bizId, conversation.conversationId) ?: return
        // A zero messageId records the message by request id and time. A nonzero one records it by
        // message id and time and clears the request fields, so only one of the two pairs is set.
        if (chatMsg.messageId == 0L) {
            conversation.lastMsgReqId = chatMsg.requestId ?: ""
            conversation.lastMsgReqTime = chatMsg.timestamp
        } else {
            conversation.lastMessageId = chatMsg.messageId
            conversation.lastMessageTime = chatMsg.timestamp
            conversation.lastMsgReqId = ""
            conversation.lastMsgReqTime = 0
        }

        // With save false, the fields change only in memory and the caller must persist them.
        if (save) {
            chatStore.updateConversation(conversation)
        }
    }
}
