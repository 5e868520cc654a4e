/*
 * Reads and writes stored chat messages through the ORMLite DAO from BaseDao, which the
 * constructor gives an LRU object cache. Queries filter on conv_id and numeric status codes, and
 * several reuse the buildMessageQuery and buildTwoWayMessageQuery helpers. The paging methods
 * first look up an anchor message by chat_message_id, then raise the row limit to at least 20.
 * Each method catches its exception, logs it with Logger2.d and returns an empty list, null or
 * false, or does nothing, so callers cannot tell a failure from a missing row.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.j256.ormlite.dao.LruObjectCache
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import java.sql.SQLException
import java.util.concurrent.Callable
import kotlin.math.max

class ChatMessageDao2(helper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<BuyerChatMessage, Long>(helper, BuyerChatMessage::class.java) {

    init {
        try {
            // Keeps up to 1000 loaded objects in memory. If setting the cache throws, the error is
            // only logged and construction goes on with no cache set.
            dao.setObjectCache(LruObjectCache(1000))
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun getPendingMessages(conversationId: Long): List<BuyerChatMessage> {
        return try {
            // The first eq is on conv_id and the second on status 5. and(2) joins those two
            // clauses, so both must hold.
            dao.queryBuilder().where()
                .eq("conv_id", conversationId)
                .eq("status", 5)
                // AND the two previous clauses
                .and(2)
                .query()
                .orEmpty()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun getFailedMessages(conversationId: Long): List<BuyerChatMessage> {
        return try {
            // and(2) below joins the status clause with the last clause buildMessageQuery left on
            // the where, not with every earlier clause.
            val where = dao.queryBuilder().buildMessageQuery(
                conversationId = conversationId,
                isLatest = false,
                skipInvisible = true,
                exeptInvisibleLocal = true
            )
            where.eq("status", 6)
                .and(2)
                .query()
                .orEmpty()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun getUnsentMessage(
        conversationId: Long,
        includeDraft: Boolean,
        includeInvisible: Boolean
    ): BuyerChatMessage? {
        return try {
            // includeInvisible is passed as skipInvisible and includeDraft as exeptInvisibleLocal.
            // Only the first matching row is returned, or null when none matches.
            val where = dao.queryBuilder().buildMessageQuery(
                conversationId = conversationId,
                isLatest = false,
                skipInvisible = includeInvisible,
                exeptInvisibleLocal = includeDraft
            )
            where.eq("status", 0)
                .and(2)
                .query()
                ?.firstOrNull()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            null
        }
    }

    fun getMessagesByIds(msgIds: List<Long>, orderDesc: Boolean): List<BuyerChatMessage> {
        return try {
            val query = dao.queryBuilder()
            if (orderDesc) {
                // Only the orderDesc case sets an order. Otherwise rows come in whatever order the
                // database returns them.
                query.applyMessageOrder(latest = false)
            }
            query.where().`in`("chat_message_id", msgIds)
            query.query().orEmpty()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun findByRequestId(requestId: String): BuyerChatMessage? {
        return runCatching {
            // runCatching catches any exception, not only SQLException. If several rows share the
            // request_id, the first one returned is used.
            dao.queryForEq("request_id", requestId)?.firstOrNull()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrNull()
    }

    fun getMessagesPage(conversationId: Long, limit: Int): List<BuyerChatMessage> {
        return try {
            val query = dao.queryBuilder()
            // never fetch fewer than 20 rows
            query.limit(max(limit, 20).toLong())
            // The limit is set on the builder before the where is built, and it still applies to
            // the query.
            query.buildMessageQuery(
                conversationId = conversationId,
                isLatest = false,
                skipInvisible = false,
                exeptInvisibleLocal = false
            ).query().orEmpty()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun getMessagesAfter(
        conversationId: Long,
        fromMessageId: Long,
        limit: Int,
        includeInvisible: Boolean
    ): List<BuyerChatMessage> {
        return try {
            // Returning here leaves the whole method with an empty list when the anchor message is
            // not stored.
            val fromMessage = findByChatMessageId(fromMessageId) ?: return emptyList()
            val query = dao.queryBuilder()
            // Raises small limits only: for example, a limit of 5 becomes 20 and a limit of 50
            // stays 50.
            query.limit(max(limit, 20).toLong())
            // The rows are reversed after the query, so the result runs opposite to the order
            // buildTwoWayMessageQuery applies.
            query.buildTwoWayMessageQuery(
                conversationId = conversationId,
                message = fromMessage,
                isLatest = true,
                isInclude = true,
                skipInvisible = false,
                exeptInvisibleLocal = includeInvisible,
                forward = true
            ).query().orEmpty().reversed()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun getMessagesBefore(
        conversationId: Long,
        fromMessageId: Long,
        limit: Int,
        includeInvisible: Boolean
    ): List<BuyerChatMessage> {
        // This catch takes any Throwable, where the other queries here catch only SQLException.
        return try {
            // Same anchor lookup as getMessagesAfter, but the rows are returned in query order,
            // not reversed.
            val fromMessage = findByChatMessageId(fromMessageId) ?: return emptyList()
            val query = dao.queryBuilder()
            query.limit(max(limit, 20).toLong())
            query.buildTwoWayMessageQuery(
                conversationId = conversationId,
                message = fromMessage,
                isLatest = false,
                isInclude = false,
                skipInvisible = false,
                exeptInvisibleLocal = includeInvisible,
                forward = false
            )
            query.query().orEmpty()
        } catch (ex: Throwable) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            emptyList()
        }
    }

    fun getNextMessage(conversationId: Long): BuyerChatMessage? {
        return try {
            val query = dao.queryBuilder()
            // One row only: the first under buildMessageQuery's criteria whose status is not 5,
            // the value getPendingMessages selects.
            query.limit(1L)
            query.buildMessageQuery(
                conversationId = conversationId,
                isLatest = false,
                skipInvisible = false,
                exeptInvisibleLocal = false
            ).and().not().eq("status", 5).query()?.firstOrNull()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            null
        }
    }

    fun hasChatMessage(chatMessageId: Long): Boolean {
        return try {
            // True when at least one row has this id. A null result also gives false.
            dao.queryForEq("chat_message_id", chatMessageId)?.isNotEmpty() ?: false
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
            false
        }
    }

    fun saveMessage(message: BuyerChatMessage) {
        try {
            // Inserts when the id is new and updates otherwise.
            dao.createOrUpdate(message)
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun saveMessages(dbChatMessageList: List<BuyerChatMessage?>) {
        if (dbChatMessageList.isEmpty()) return
        try {
            // Runs all the writes as one batch. The first failing write aborts the remaining ones,
            // and the error is only logged.
            dao.callBatchTasks(Callable {
                dbChatMessageList.forEach {
                    dao.createOrUpdate(it)
                }
            })
        } catch (ex: Exception) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun deleteMessage(message: BuyerChatMessage) {
        try {
            dao.delete(message)
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    fun deleteConversationMessages(conversationId: Long, sinceTimestamp: Int?) {
        try {
            val deleteBuilder = dao.deleteBuilder()
            val where = deleteBuilder.where().eq("conv_id", conversationId)
            // With no timestamp, every message of the conversation is deleted. With one, for
            // example 1000, only rows whose timestamp is at most 1000 go, because and(2) joins
            // this clause to the conv_id clause.
            sinceTimestamp?.let {
                where.le("timestamp", it).and(2)
            }
            deleteBuilder.delete()
        } catch (ex: SQLException) {
            com.ixtefen.android.appkit.logging.Logger2.d(ex)
        }
    }

    private fun findByChatMessageId(chatMessageId: Long): BuyerChatMessage? {
        return runCatching {
            dao.queryForEq("chat_message_id", chatMessageId)?.firstOrNull()
        }.onFailure { com.ixtefen.android.appkit.logging.Logger2.d(it) }.getOrNull()
    }
}
