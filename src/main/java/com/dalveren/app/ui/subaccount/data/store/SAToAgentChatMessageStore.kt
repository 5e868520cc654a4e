/*
 * Wraps the chat message DAO for agent messages and passes each call straight through. The DAO
 * comes from the SPDatabaseManager singleton on first use, through the lazy value in
 * messageDaoLazy read by the messageDao getter. Several methods forward to DAO methods with
 * different names, so the DAO call, not the wrapper's name, decides what each method does.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatMessageDao

class SAToAgentChatMessageStore {
    /**
     * Kotlin's default lazy is synchronized, so the DAO is looked up once even if first used from
     * several threads. Constructing this store does not touch the database manager.
     */
    private val messageDaoLazy: Lazy<ChatMessageDao> = lazy {
        SPDatabaseManager.getInstance().chatMessageDao
    }

    /**
     * insertMessage and updateMessage both call saveMessage, so they behave the same.
     */
    fun insertMessage(message: AgentChatMessage) {
        messageDao.saveMessage(message)
    }

    fun deleteMessage(message: AgentChatMessage) {
        messageDao.deleteMessage(message)
    }

    /**
     * Forwards the conversation id and state to deleteExpiredMessages, and calls no update method.
     */
    fun updateMessageState(conversationId: Long, newState: Int) {
        messageDao.deleteExpiredMessages(conversationId, newState)
    }

    fun getMessagesForConversation(conversationId: Long): List<AgentChatMessage> = messageDao.getPendingMessages(conversationId)

    fun findMessage(conversationId: Long, isNormalTimeSort: Boolean, sort: Boolean): AgentChatMessage? = messageDao.getFirstPendingMessage(
        conversationId,
        isNormalTimeSort,
        sort
    )

    fun getMessagesByIds(msgIds: List<Long>, filterMessageIds: Boolean = false): List<AgentChatMessage> = messageDao.getMessagesByIds(msgIds, filterMessageIds)

    fun getMessageByRequestId(requestId: String): AgentChatMessage? = messageDao.getByRequestId(requestId)

    fun getMessagesByStatus(conversationId: Long, expectedStatus: Int): List<AgentChatMessage> = messageDao.getRecentMessages(conversationId, expectedStatus)

    /**
     * Same as getMessagesByIds with filterMessageIds set to true.
     */
    fun getMessagesByIdList(messages: List<Long>): List<AgentChatMessage> = messageDao.getMessagesByIds(messages, true)

    /**
     * Forwards to the DAO's getMessagesBefore, while the getMessagesBefore wrapper below forwards
     * to getMessagesAfter.
     */
    fun getMessagesInRange(
        conversationId: Long,
        startId: Long,
        limit: Int,
        excludeDeleted: Boolean
    ): List<AgentChatMessage> = messageDao.getMessagesBefore(
        conversationId,
        startId,
        limit,
        excludeDeleted
    )

    fun getMessagesBefore(
        conversationId: Long,
        endId: Long,
        limit: Int,
        excludeDeleted: Boolean
    ): List<AgentChatMessage> = messageDao.getMessagesAfter(
        conversationId,
        endId,
        limit,
        excludeDeleted
    )

    /**
     * Looks the id up through the DAO's getLatestMessage.
     */
    fun getMessageByLocalId(localId: Long): AgentChatMessage? = messageDao.getLatestMessage(localId)

    fun existsMessage(messageId: Long): Boolean = messageDao.hasMessage(messageId)

    fun updateMessage(message: AgentChatMessage) {
        messageDao.saveMessage(message)
    }

    fun updateMessages(messageList: List<AgentChatMessage>) {
        messageDao.saveMessages(messageList)
    }

    private val messageDao: ChatMessageDao
        get() = messageDaoLazy.value
}
