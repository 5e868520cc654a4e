/*
 * Keeps conversation rows through the inherited dao: upserts, deletes, lookups by conversation_id,
 * and lists sorted by last_message_time. Errors are logged and become null, an empty list or no
 * action. The two single-row lookups catch only SQLException, and the other methods catch any
 * Exception.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.j256.ormlite.stmt.QueryBuilder
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversation
import java.sql.SQLException

class ConversationDao(dbHelper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<AgentConversation, Long>(
        dbHelper,
        AgentConversation::class.java,
    ) {

    fun saveConversation(conversation: AgentConversation) {
        try {
            dao.createOrUpdate(conversation)
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun getByConversationId(conversationId: Long): AgentConversation? {
        return try {
            // queryForFirst returns only the first matching row, or null when none match.
            dao.queryBuilder().where().eq("conversation_id", conversationId).queryForFirst()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    fun getLatestConversation(): AgentConversation? {
        return try {
            // orderBy with false sorts descending, so the first row has the largest
            // last_message_time.
            dao.queryBuilder().orderBy("last_message_time", false).queryForFirst()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    fun saveConversations(conversations: List<AgentConversation?>) {
        if (conversations.isEmpty()) {
            return
        }
        try {
            // All upserts run in one batch. An exception stops the remaining ones and is only
            // logged.
            dao.callBatchTasks {
                for (conversation in conversations) {
                    dao.createOrUpdate(conversation)
                }
            }
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun deleteByConversationId(conversationId: Long) {
        try {
            val deleteBuilder = dao.deleteBuilder()
            deleteBuilder.where().eq("conversation_id", conversationId)
            deleteBuilder.delete()
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun getAllConversations(): List<AgentConversation> {
        return try {
            val queryBuilder: QueryBuilder<AgentConversation, Long> = dao.queryBuilder()
            queryBuilder.orderBy("last_message_time", false)
            // Conversations whose last_message_id is 0 or below are left out. The rest come newest
            // first.
            queryBuilder.where().gt("last_message_id", 0)
            queryBuilder.query()
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            emptyList()
        }
    }

    fun getConversationsToRefresh(timestamp: Int, pageSize: Int): List<AgentConversation> {
        return try {
            // Both times must be strictly below timestamp, and rows are sorted descending by the
            // larger of the two. With timestamp 500, a row with last_message_time 400 and
            // last_msg_req_time 450 qualifies with sort key 450. A row with either value at 500 is
            // skipped.
            dao.queryBuilder().orderByRaw("max(last_msg_req_time, last_message_time) DESC").limit(pageSize.toLong())
                .where().lt("last_message_time", timestamp).and().lt("last_msg_req_time", timestamp).query()
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            ArrayList()
        }
    }
}
