/*
 * Reads and writes conversation rows through BaseDao's ORMLite DAO. The lookups order by
 * last_message_time, last_message_id or the larger of two timestamps. Every method catches its
 * exception and logs it with Logger2.d, so a failed read gives null or an empty list and a failed
 * write does nothing.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import java.sql.SQLException
import java.util.ArrayList
import java.util.concurrent.Callable

class ConversationDao2(helper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<BuyerConversation, Long>(helper, BuyerConversation::class.java) {

    fun findByConversationId(conversationId: Long): BuyerConversation? {
        return try {
            // Gives the first row with this conversation_id, or null when none exists.
            dao.queryBuilder()
                .where()
                .eq("conversation_id", conversationId)
                .queryForFirst()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            null
        }
    }

    fun getActiveConversations(): List<BuyerConversation> {
        return try {
            val qb = dao.queryBuilder()
            qb.orderBy("last_message_time", false)
            // Skips rows whose last_message_id is zero or lower, newest last_message_time first.
            qb.where().gt("last_message_id", 0).query()
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun saveConversation(dbConversation: BuyerConversation) {
        try {
            dao.createOrUpdate(dbConversation)
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun saveConversations(objects: List<BuyerConversation>) {
        if (objects.isEmpty()) return
        try {
            dao.callBatchTasks(Callable {
                objects.forEach {
                    // Each row is inserted or updated inside one batch. The first failure stops
                    // the remaining rows.
                    dao.createOrUpdate(it)
                }
            })
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun deleteByConversationId(conversationId: Long) {
        try {
            val deleteBuilder = dao.deleteBuilder()
            deleteBuilder.where().eq("conversation_id", conversationId)
            deleteBuilder.delete()
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun getLatestConversation(): BuyerConversation? {
        return try {
            val qb = dao.queryBuilder()
            qb.orderBy("last_message_id", false)
            // The row with the highest last_message_id, or null when the table is empty.
            qb.queryForFirst()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            null
        }
    }

    fun getConversationsBefore(time: Int, limit: Int): List<BuyerConversation> {
        var list: List<BuyerConversation> = ArrayList()
        try {
            val qb = dao.queryBuilder()
            // Both timestamps must be strictly below time. Rows sort by the larger of the two:
            // with last_msg_req_time 80, last_message_time 50 and time 100, the row is included
            // and sorts as 80.
            list = qb.orderByRaw("max(last_msg_req_time, last_message_time) DESC")
                .limit(limit.toLong())
                .where()
                .lt("last_message_time", time)
                .and()
                .lt("last_msg_req_time", time)
                .query()
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
        // Still the empty list when the query threw.
        return list
    }
}
