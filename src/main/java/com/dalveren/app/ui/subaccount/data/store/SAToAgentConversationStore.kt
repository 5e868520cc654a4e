/*
 * Wraps the conversation DAO for agent conversations, which SAConversationStore uses for business
 * id 3. The DAO is fetched lazily from the SPDatabaseManager singleton on first use, and each call
 * is forwarded unchanged.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversation
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ConversationDao

class SAToAgentConversationStore {
    private val agentAgentDaoLazy: Lazy<ConversationDao> = lazy {
        SPDatabaseManager.getInstance().conversationDao
    }

    fun removeConversation(conversationId: Long) {
        agentAgentDao.deleteByConversationId(conversationId)
    }

    fun getAllConversations(): List<AgentConversation> = agentAgentDao.getAllConversations()

    fun getConversation(conversationId: Long): AgentConversation? = agentAgentDao.getByConversationId(conversationId)

    /**
     * Forwards to getConversationsToRefresh with the page number and size. SAConversationStore
     * merges this page with the buyer store's page.
     */
    fun getConversationsPage(pageNumber: Int, pageSize: Int): List<AgentConversation> = agentAgentDao.getConversationsToRefresh(pageNumber, pageSize)

    /**
     * Its lastMsgNanoTime gives the latest-sync start point when no cursor is stored.
     */
    fun getLatestConversation(): AgentConversation? = agentAgentDao.getLatestConversation()

    fun saveConversation(`object`: AgentConversation) {
        agentAgentDao.saveConversation(`object`)
    }

    fun saveConversations(objects: List<AgentConversation>) {
        agentAgentDao.saveConversations(objects)
    }

    private val agentAgentDao: ConversationDao
        get() = agentAgentDaoLazy.value
}
