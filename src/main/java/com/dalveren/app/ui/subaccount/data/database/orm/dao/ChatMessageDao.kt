/*
 * Stores and reads chat message rows through the inherited ORMLite dao. Paged reads are built with
 * buildMessageQuery and buildTwoWayMessageQuery, so each is scoped to one conv_id and hides
 * invisible rows unless a flag turns that filter off. Paging around an anchor first looks the
 * anchor up by chat_message_id, then uses its id and timestamp as the boundary. Errors are logged
 * and become null, false, an empty list or no action. The runCatching methods catch any throwable,
 * while the try blocks catch only SQLException.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.j256.ormlite.dao.LruObjectCache
import com.j256.ormlite.stmt.QueryBuilder
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import java.sql.SQLException
import kotlin.math.max

class ChatMessageDao(dbHelper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<AgentChatMessage, Long>(dbHelper, AgentChatMessage::class.java) {
    init {
        try {
            // Keeps up to 1000 objects in the cache. If setting the cache throws, the error is
            // only logged and the dao works without a cache.
            dao.objectCache = LruObjectCache(1000)
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }

    fun getByRequestId(requestId: String): AgentChatMessage? {
        return runCatching {
            // queryForEq returns every row with this request_id and only the first is kept. A
            // query error gives null.
            dao.queryForEq("request_id", requestId)?.firstOrNull()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrNull()
    }

    /**
     * Finds the anchor row for the paging methods. A missing row and a query error both give null.
     */
    private fun findFirstByMessageId(messageId: Long): AgentChatMessage? {
        return runCatching {
            dao.queryForEq("chat_message_id", messageId)?.firstOrNull()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrNull()
    }

    fun getRecentMessages(conversationId: Long, pageSize: Int): List<AgentChatMessage> {
        return runCatching {
            // At least 20 rows are fetched: pageSize 10 gives a limit of 20, and pageSize 50 gives
            // 50.
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
                    .limit(max(pageSize, 20).toLong())
            // With isLatest false the rows are sorted descending by timestamp, chat_message_id and
            // id, so the newest visible rows come first.
            queryBuilder.buildMessageQuery(conversationId, false, false, false)
            queryBuilder.query() ?: emptyList()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrDefault(emptyList())
    }

    fun getMessagesBefore(
        conversationId: Long,
        messageId: Long,
        pageSize: Int,
        isInclude: Boolean,
    ): List<AgentChatMessage> {
        return runCatching {
            // runCatching is inline, so this return leaves the whole method: an unknown anchor
            // gives an empty list.
            val message = findFirstByMessageId(messageId) ?: return emptyList()
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
                    .limit(max(pageSize, 20).toLong())
            // isLatest true sorts ascending. forward selects rows whose chat_message_id is above
            // the anchor's (or equal when isInclude) and whose timestamp is at least the anchor's,
            // so the limit keeps the rows nearest the anchor.
            queryBuilder.buildTwoWayMessageQuery(conversationId, message, true, isInclude, false, false, forward = true)
            // Fetched in ascending order, then reversed back to descending order
            (queryBuilder.query() ?: emptyList()).reversed()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrDefault(emptyList())
    }

    fun getMessagesAfter(
        conversationId: Long,
        messageId: Long,
        pageSize: Int,
        isInclude: Boolean,
    ): List<AgentChatMessage> {
        return runCatching {
            val message = findFirstByMessageId(messageId) ?: return emptyList()
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
                    .limit(max(pageSize, 20).toLong())
            // Sorts descending and selects rows whose chat_message_id is below the anchor's (or
            // equal when isInclude) and whose timestamp is no later than it. The limit keeps the
            // nearest rows, already newest first, so no reversal is needed.
            queryBuilder.buildTwoWayMessageQuery(conversationId, message, false, isInclude, false, false, forward = false)
            queryBuilder.query() ?: emptyList()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrDefault(emptyList())
    }

    fun getLatestMessage(conversationId: Long): AgentChatMessage? {
        return try {
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
                    .limit(1L)
            // Uses the same filters and descending order as getRecentMessages with a limit of 1,
            // so the result is the newest visible row.
            queryBuilder.buildMessageQuery(conversationId, false, false, false).query()?.firstOrNull()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    fun hasMessage(messageId: Long): Boolean {
        return runCatching {
            // A null result counts as absent, because null == true is false.
            dao.queryForEq("chat_message_id", messageId)?.isNotEmpty() == true
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrDefault(false)
    }

    fun deleteMessage(message: AgentChatMessage) {
        runCatching {
            // ORMLite deletes by the object's id field, so the message must carry the stored row's
            // id.
            dao.delete(message)
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }
    }

    fun deleteExpiredMessages(conversationId: Long, rcpTime: Int) {
        runCatching {
            val deleteBuilder = dao.deleteBuilder()
            // and(2) joins the two conditions. Example: rcpTime 1000 removes this conversation's
            // row stamped 1000 but keeps one stamped 1001.
            deleteBuilder.where().eq("conv_id", conversationId).le("timestamp", rcpTime).and(2)
            deleteBuilder.delete()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }
    }

    fun saveMessage(message: AgentChatMessage) {
        runCatching {
            dao.createOrUpdate(message)
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }
    }

    fun saveMessages(messageList: List<AgentChatMessage>) {
        if (messageList.isEmpty()) {
            return
        }

        runCatching {
            // All upserts run in one batch. An exception ends the loop, so later messages are not
            // written, and the error is only logged.
            dao.callBatchTasks {
                for (message in messageList) {
                    dao.createOrUpdate(message)
                }
            }
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }
    }

    fun getPendingMessages(conversationId: Long): List<AgentChatMessage> {
        return try {
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
            // Both flags true skip the visibility filters, so only conv_id and status 6 apply.
            // Every match is returned, newest first, with no limit.
            queryBuilder.buildMessageQuery(conversationId, false, skipInvisible = true, exeptInvisibleLocal = true)
                .eq("status", 6)
                .and(2)
                .query() ?: emptyList()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            emptyList()
        }
    }

    fun getFirstPendingMessage(
        conversationId: Long,
        skipInvisible: Boolean,
        exeptInvisibleLocal: Boolean,
    ): AgentChatMessage? {
        return try {
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
            // The rows are sorted newest first, so firstOrNull gives the newest status 0 row that
            // passes the requested filters. Every match is still fetched.
            queryBuilder.buildMessageQuery(conversationId, false, skipInvisible, exeptInvisibleLocal)
                .eq("status", 0)
                .and(2)
                .query()
                ?.firstOrNull()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            null
        }
    }

    fun getMessagesByIds(messageIds: List<Long>, needSort: Boolean): List<AgentChatMessage> {
        return try {
            val queryBuilder: QueryBuilder<AgentChatMessage, Long> =
                dao.queryBuilder()
            // Without needSort the rows come back in whatever order the database gives. With it
            // they are newest first.
            if (needSort) {
                queryBuilder.applyMessageOrder(false)
            }
            queryBuilder.where()
                .`in`("chat_message_id", messageIds)
            queryBuilder.query() ?: emptyList()
        } catch (e: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(e)
            emptyList()
        }
    }
}
