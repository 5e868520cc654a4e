package com.dalveren.app.database.orm.dao.bizchat

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import java.util.concurrent.Callable

class BizChatMessageDao(helper: DatabaseHelper) :
    BaseDao<DBBizChatMessage, Long>(helper, DBBizChatMessage::class.java) {
    /**
     * Builds a query within the given builder.
     *
     *
     * * conv match the conversation id
     * * order by timestamp and message id, ascending or descending
     *
     */
    private fun buildConvQuery(
        builder: QueryBuilder<DBBizChatMessage, Long>,
        convId: Long,
        ascending: Boolean,
    ): Where<DBBizChatMessage, Long> {
        // The message id breaks ties between messages with the same timestamp. Both keys follow
        // the same direction, so paging order is stable. The conversation filter is left open for
        // callers to join with more clauses.
        return builder.orderBy("timestamp", ascending)
            .orderBy("chat_message_id", ascending)
            .where()
            .eq("conv_id", convId)
    }

    /**
     * Builds a query for paged requests given the pivot message of the request, within the
     * given conversation.
     *
     *
     * * isInclude ? id >= current.id : id > current.id
     * * isInclude ? timestamp >= current.timestamp : timestamp > current.timestamp
     *
     */
    private fun buildPagedQuery(
        builder: QueryBuilder<DBBizChatMessage, Long>,
        convId: Long,
        current: DBBizChatMessage,
        ascending: Boolean,
        isInclude: Boolean,
    ): Where<DBBizChatMessage, Long> {
        val where = buildConvQuery(builder, convId, ascending)
        // Both id and timestamp must pass the pivot. The inner and(2) joins these two clauses, and
        // the final and(2) joins the result with the conversation filter.
        if (isInclude) {
            where.ge("chat_message_id", current.chatMessageId)
                .ge("timestamp", current.timestamp)
                .and(2)
        } else {
            where
                .gt("chat_message_id", current.chatMessageId)
                .gt("timestamp", current.timestamp)
                .and(2)
        }
        return where.and(2)
    }

    private fun getByMessageId(id: Long): DBBizChatMessage? {
        return try {
            // Null when no row matches or when the query fails.
            dao.queryForEq("chat_message_id", id)?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    fun deleteMessage(message: DBBizChatMessage) {
        try {
            dao.delete(message)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }

    fun deleteOlderThan(conversationId: Long, timestamp: Int) {
        try {
            // The bound is inclusive, so messages stamped exactly at the given timestamp are
            // removed too.
            val builder = dao.deleteBuilder()
            val where = builder.where()
            where.eq("conv_id", conversationId)
                .le("timestamp", timestamp)
                .and(2)
            builder.delete()
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }

    /**
     * Returns the newest message of the conversation that has a message id.
     */
    fun getFirstMessage(convId: Long): DBBizChatMessage? {
        return try {
            val builder = dao.queryBuilder()
            // Descending order puts the newest first. Rows with a message id of 0 or below are
            // skipped.
            buildConvQuery(builder, convId, false)
                .gt("chat_message_id", 0)
                .and(2)
            builder.query()?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    fun getByRequestId(requestId: String): DBBizChatMessage? {
        return try {
            // Null when no row matches or when the query fails.
            dao.queryForEq("requestId", requestId)?.firstOrNull()
        } catch (t: Throwable) {
            Logger2.d(t)
            null
        }
    }

    /**
     * @param conversationId to get the messages
     * @param count expected about messages, but will be limited at least 20
     * @return the latest messages sorted by the time
     */
    fun getLatestMessages(
        conversationId: Long,
        count: Int,
    ): List<DBBizChatMessage> {
        return try {
            // The count is raised to at least 20: a count of 5 queries 20 rows, and a count of 50
            // queries 50. Rows come newest first.
            val builder = dao.queryBuilder().limit(count.coerceAtLeast(20).toLong())
            buildConvQuery(builder, conversationId, ascending = false).query() ?: emptyList()
        } catch (t: Throwable) {
            Logger2.d(t)
            emptyList()
        }
    }

    /**
     * Get messages for conversation after the pivot message
     *
     * @param conversationId to get the messages
     * @param messageId of the pivot message
     * @param count expected about messages, but will be limited at least 20
     * @param isInclude indicates whether to include the pivot message
     * @return messages sorted by the time
     */
    fun getMessagesAfter(
        conversationId: Long,
        messageId: Long,
        count: Int,
        isInclude: Boolean,
    ): List<DBBizChatMessage> {
        return try {
            // An unknown pivot id gives an empty list.
            val current = getByMessageId(messageId) ?: return emptyList()
            val queryLimit = count.coerceAtLeast(20)
            val builder = dao.queryBuilder().limit(queryLimit.toLong())
            // Ascending order with a limit keeps the rows nearest the pivot. Reversing them then
            // returns them newest first, as getLatestMessages does.
            buildPagedQuery(builder, conversationId, current, ascending = true, isInclude)
            (builder.query() ?: emptyList()).reversed()
        } catch (t: Throwable) {
            Logger2.d(t)
            emptyList()
        }
    }

    /**
     * Get messages for conversation before the pivot message
     *
     * @param conversationId to get the messages
     * @param messageId of the pivot message
     * @param count expected about messages, but will be limited at least 20
     * @param isInclude indicated whether to include the pivot message
     * @return messages sorted by the time
     */
    fun getMessagesBefore(
        conversationId: Long,
        messageId: Long,
        count: Int,
        isInclude: Boolean,
    ): List<DBBizChatMessage> {
        return try {
            // An unknown pivot id gives an empty list. The count is raised to at least 20, as in
            // getMessagesAfter.
            val current = getByMessageId(messageId) ?: return emptyList()
            val queryLimit = count.coerceAtLeast(20)
            val builder = dao.queryBuilder().limit(queryLimit.toLong())
            val where = buildConvQuery(builder, conversationId, ascending = false)
            if (isInclude) {
                where.le("chat_message_id", current.chatMessageId)
                    .le("timestamp", current.timestamp)
                    .and(2)
            } else {
                where.lt("chat_message_id", current.chatMessageId)
                    .lt("timestamp", current.timestamp)
                    .and(2)
            }
            where.and(2)
            builder.query() ?: emptyList()
        } catch (t: Throwable) {
            Logger2.d(t)
            emptyList()
        }
    }

    fun hasMessage(msgId: Long): Boolean {
        return try {
            // A query error also reads as false, so absence and failure look the same.
            dao.queryForEq("chat_message_id", msgId)?.isNotEmpty() ?: false
        } catch (t: Throwable) {
            Logger2.d(t)
            false
        }
    }

    /**
     * Save the given message to database.
     */
    fun saveMessage(message: DBBizChatMessage) {
        try {
            dao.createOrUpdate(message)
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }

    /**
     * Save a list of the messages to database.
     */
    fun saveMessages(messageList: List<DBBizChatMessage>) {
        // Empty input returns before any batch is opened.
        if (messageList.isEmpty()) {
            return
        }
        try {
            // All saves run in one batch. An exception stops the remaining saves and is only
            // logged.
            dao.callBatchTasks(
                Callable<Void?> {
                    for (message in messageList) {
                        dao.createOrUpdate(message)
                    }
                    // Callable<Void?> must return a value, and null is the only one it can take.
                    null
                },
            )
        } catch (t: Throwable) {
            Logger2.d(t)
        }
    }
}
