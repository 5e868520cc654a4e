/*
 * Reads and upserts conversation member rows through the inherited dao, looked up by a list of
 * conversation_id values or by opposite_user_id. Query errors are logged and give an empty list or
 * null. Save errors are logged and dropped.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import java.sql.SQLException

class ConversationMemberDao(dbHelper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<AgentConversationInfo, Long>(
        dbHelper,
        AgentConversationInfo::class.java,
    ) {

    fun getByConversationIds(conversationIds: List<Long>): List<AgentConversationInfo> {
        return try {
            dao.queryBuilder()
                .where()
                .`in`("conversation_id", conversationIds)
                .query()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            emptyList()
        }
    }

    fun getByOppositeUserId(id: Int): AgentConversationInfo? {
        return try {
            // The query has no ordering, so when several rows share this opposite_user_id, the
            // database decides which one comes first.
            dao.queryBuilder()
                .where()
                .eq("opposite_user_id", id)
                .query()
                ?.firstOrNull()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    fun saveMembers(members: List<AgentConversationInfo?>) {
        if (members.isEmpty()) {
            return
        }
        try {
            // All upserts run in one batch. An exception ends the loop and is only logged.
            dao.callBatchTasks {
                for (member in members) {
                    dao.createOrUpdate(member)
                }
            }
        } catch (e: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }
}
