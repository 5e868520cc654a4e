package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SACAgentConversation
import com.dalveren.app.ui.subaccount.data.database.orm.dao.SAToAgentConversationDao

/**
 * The DAO is resolved lazily, so creating this store does not touch the database.
 */
class SAToAgentConversationStore {
    private val agentAgentDaoLazy: Lazy<SAToAgentConversationDao> = lazy {
        SPDatabaseManager.getInstance().conversationDao
    }

    fun removeConversation(conversationId: Long) {
        agentAgentDao.deleteByConversationId(conversationId)
    }

    fun getAllConversations(): List<SACAgentConversation> = agentAgentDao.allConversations

    fun getConversation(conversationId: Long): SACAgentConversation? = agentAgentDao.getByConversationId(conversationId)

    fun getConversationsPage(pageNumber: Int, pageSize: Int): List<SACAgentConversation> = agentAgentDao.getConversationsToRefresh(pageNumber, pageSize)

    /**
     * syncLatestConversations uses this as a fallback cursor when no agent timestamp is stored.
     */
    fun getLatestConversation(): SACAgentConversation? = agentAgentDao.latestConversation

    fun saveConversation(`object`: SACAgentConversation) {
        agentAgentDao.saveConversation(`object`)
    }

    fun saveConversations(objects: List<SACAgentConversation>) {
        agentAgentDao.saveConversations(objects)
    }

    private val agentAgentDao: SAToAgentConversationDao
        get() = agentAgentDaoLazy.value
}
