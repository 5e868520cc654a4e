/*
 * Wraps the buyer chat message DAO. Each method passes its arguments straight to one DAO call and
 * returns the result, except getMessageMapByIds, which also indexes the rows by messageId. The DAO
 * comes from the SPDatabaseManager singleton on first use and is then reused.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage

/**
 * <p>
 * 聊天消息存储表示层
 */
class SAToBuyerChatMessageStore {

    fun addMessage(message: BuyerChatMessage) {
        messageDao.saveMessage(message)
    }

    fun deleteMessage(message: BuyerChatMessage) {
        messageDao.deleteMessage(message)
    }

    /**
     * Passes both ids to the DAO's deleteConversationMessages; nothing else is written here.
     */
    fun updateMessageStatus(conversationId: Long, messageId: Int) {
        messageDao.deleteConversationMessages(conversationId, messageId)
    }

    fun getMessagesByConvId(conversationId: Long): List<BuyerChatMessage> {
        return messageDao.getPendingMessages(conversationId)
    }

    fun getPendingMessages(conversationId: Long): List<BuyerChatMessage> {
        return messageDao.getFailedMessages(conversationId)
    }

    fun getMessage(conversationId: Long, isRead: Boolean, isForcedGet: Boolean): BuyerChatMessage? {
        return messageDao.getUnsentMessage(conversationId, isRead, isForcedGet)
    }

    /**
     * uniq defaults to false; getMessagesByIdList runs the same lookup with uniq set to true.
     */
    fun getMessagesByIds(msgIds: List<Long>, uniq: Boolean = false): List<BuyerChatMessage> {
        return messageDao.getMessagesByIds(msgIds, uniq)
    }

    /**
     * 根据消息id集合找出对应的消息对象，并封装到map中返回
     *
     * @return key是消息id，value是消息对象
     */
    fun getMessageMapByIds(msgIds: List<Long>): HashMap<Long, BuyerChatMessage> {
        // Rows that share a messageId collapse to one key, and the last one iterated wins. Ids
        // with no row get no key, and if the DAO returns no rows the map is empty.
        val messages = messageDao.getMessagesByIds(msgIds, false)
        val msgMap = HashMap<Long, BuyerChatMessage>()
        messages.forEach {
            msgMap[it.messageId] = it
        }
        return msgMap
    }

    fun getMessageByRequestId(requestId: String): BuyerChatMessage? {
        return messageDao.findByRequestId(requestId)
    }

    fun getMessagesPage(conversationId: Long, pageSize: Int): List<BuyerChatMessage> {
        return messageDao.getMessagesPage(conversationId, pageSize)
    }

    fun getMessagesByIdList(messages: List<Long>): List<BuyerChatMessage> {
        return messageDao.getMessagesByIds(messages, true)
    }

    fun getMessagesInRange(conversationId: Long, startMesId: Long, endMesId: Int, inclusive: Boolean): List<BuyerChatMessage> {
        return messageDao.getMessagesAfter(conversationId, startMesId, endMesId, inclusive)
    }

    fun getMessagesInRangeReverse(conversationId: Long, endMesId: Long, startMesId: Int, inclusive: Boolean): List<BuyerChatMessage> {
        return messageDao.getMessagesBefore(conversationId, endMesId, startMesId, inclusive)
    }

    fun getMessageById(messageId: Long): BuyerChatMessage? {
        return messageDao.getNextMessage(messageId)
    }

    fun hasMessage(messageId: Long): Boolean {
        return messageDao.hasChatMessage(messageId)
    }

    /**
     * Makes the same DAO call as addMessage, so adding and updating store a message the same way.
     */
    fun updateMessage(message: BuyerChatMessage) {
        messageDao.saveMessage(message)
    }

    fun updateMessages(messageList: List<BuyerChatMessage>) {
        messageDao.saveMessages(messageList)
    }

    /**
     * lazy delays the singleton lookup until the first method call. In its default synchronized
     * mode it runs that lookup at most once, even across threads.
     */
    private val messageDao by lazy {
        SPDatabaseManager.getInstance().getSAToBuyerChatMessageDao()
    }
}
