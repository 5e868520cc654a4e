/*
 * Wraps the buyer conversation DAO and passes each call and its arguments straight through. The
 * DAO comes from the SPDatabaseManager singleton on first use and is then reused.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation

/**
 * 客户端的会话对象的存储层
 */
class SAToBuyerConversationStore {

    fun deleteConversation(conversationId: Long) {
        agentBuyerDao.deleteByConversationId(conversationId)
    }

    /**
     * Reads through the DAO's getActiveConversations query, so that query decides which rows are
     * included.
     */
    fun getAllConversations(): List<BuyerConversation> {
        return agentBuyerDao.getActiveConversations()
    }

    fun getConversation(conversationId: Long): BuyerConversation? {
        return agentBuyerDao.findByConversationId(conversationId)
    }

    /**
     * offset and limit reach the DAO's getConversationsBefore unchanged, so their meaning is
     * defined there.
     */
    fun getConversationsPage(offset: Int, limit: Int): List<BuyerConversation> {
        return agentBuyerDao.getConversationsBefore(offset, limit)
    }

    fun getLatestConversation(): BuyerConversation? {
        return agentBuyerDao.getLatestConversation()
    }

    /**
     * 缓存单个会话到数据库
     */
    fun saveConversation(objects: BuyerConversation) {
        agentBuyerDao.saveConversation(objects)
    }

    /**
     * 缓存多个会话到数据库
     */
    fun saveConversations(objects: List<BuyerConversation>) {
        this.agentBuyerDao.saveConversations(objects)
    }

    private val agentBuyerDao by lazy {
        SPDatabaseManager.getInstance().getSAToBuyerConversationDao()
    }
}
