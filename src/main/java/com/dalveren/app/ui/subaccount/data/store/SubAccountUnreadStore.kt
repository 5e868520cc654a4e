package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.BizConvMap
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationResponse
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByIdsRequest
import com.dalveren.app.ui.subaccount.data.network.model.SAGetUnreadConvsByTimestampRequest
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Unread state of the agent's conversations (the sub-account chat badge): per conversation the
 * unread count, the latest message id and time. It is filled from the server's unread lists
 * ([refresh], [reload], [markConvsRead], [publishConvUnreadList], [queueConv]) and kept current by
 * the push processors ([onNewMessage], [updateConvLastMsgs]). Server calls run on one background
 * thread, in the order they were asked for; every change is posted on the network bus's
 * saChatUpdated channel, which the chat list and badges listen to.
 */
class SubAccountUnreadStore(
    private val api: SubaccountChatApi,
    private val eventBus: NetworkEventBus,
) {
    private class Unread(var count: Int, var latestMsgId: Long, var latestTimestamp: Long)

    private val lock = Any()
    private val unread = HashMap<BizConv, Unread>()
    private val queued = LinkedHashSet<BizConv>()
    private var loaded = false
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()

    private fun key(convId: Long, bizId: Int) = BizConv(convId.toString(), bizId)

    fun getUnreadCount(convId: Long, bizId: Int): Int =
        synchronized(lock) { unread[key(convId, bizId)]?.count ?: 0 }

    fun getLatestTimestamp(convId: Long, bizId: Int): Long =
        synchronized(lock) { unread[key(convId, bizId)]?.latestTimestamp ?: 0L }

    /** Unread messages over all conversations. */
    fun getTotalUnreadCount(): Int = synchronized(lock) { unread.values.sumOf { it.count } }

    /** Conversations with at least one unread message. */
    fun getUnreadConversationCount(): Int = synchronized(lock) { unread.values.count { it.count > 0 } }

    /** The newest message id received in any sub-account conversation (0 before any), sent with the chat-ready request. */
    fun getLastReceivedMsgId(): Long = synchronized(lock) { unread.values.maxOfOrNull { it.latestMsgId } ?: 0L }

    /** A received message: one more unread in its conversation, which now ends with it. */
    fun onNewMessage(convId: Long, bizId: Int, msgId: Long) {
        synchronized(lock) {
            val entry = unread.getOrPut(key(convId, bizId)) { Unread(0, 0L, 0L) }
            if (msgId <= entry.latestMsgId) return
            entry.count++
            entry.latestMsgId = msgId
        }
        publish()
    }

    /**
     * Conversations read elsewhere up to a message: a conversation whose latest message is no
     * newer has nothing unread left.
     */
    fun updateConvLastMsgs(convs: List<Pair<BizConv, Long>>) {
        var changed = false
        synchronized(lock) {
            for ((conv, lastReadMsgId) in convs) {
                val entry = unread[conv] ?: continue
                if (entry.count > 0 && entry.latestMsgId <= lastReadMsgId) {
                    entry.count = 0
                    changed = true
                }
            }
        }
        if (changed) publish()
    }

    /**
     * Conversations whose read state changed on the server (cleared, read or marked unread
     * elsewhere): their counts are asked again. With [markAll] every conversation is.
     */
    fun markConvsRead(convs: List<BizConv>, markAll: Boolean) {
        if (markAll) reload() else publishConvUnreadList(convs)
    }

    /** Asks the server for the unread state of [convs] and publishes it. */
    fun publishConvUnreadList(convs: List<BizConv>) {
        if (convs.isEmpty()) return
        worker.execute { fetchByIds(convs) }
    }

    /** Queues one conversation; queued conversations are asked for together on the next run. */
    fun queueConv(convId: Long, bizId: Int) {
        val first = synchronized(lock) { queued.isEmpty().also { queued.add(key(convId, bizId)) } }
        if (first) {
            worker.execute {
                val convs = synchronized(lock) { queued.toList().also { queued.clear() } }
                fetchByIds(convs)
            }
        }
    }

    /** Loads every unread conversation, unless it was loaded already and [force] is false. */
    fun refresh(force: Boolean) {
        if (!force && synchronized(lock) { loaded }) return
        worker.execute { fetchAll() }
    }

    /** Forgets what is known and loads it again. */
    fun reload() {
        clear()
        refresh(true)
    }

    /** Forgets every count (the user logged out or changed). */
    fun clear() {
        synchronized(lock) {
            unread.clear()
            queued.clear()
            loaded = false
        }
        publish()
    }

    private fun fetchByIds(convs: List<BizConv>) {
        val request = SAGetUnreadConvsByIdsRequest(
            convs.groupBy { it.bizId }.map { (bizId, list) -> BizConvMap(bizId, list.map { it.convId }) }
        )
        val body = runCatching { api.listUnreadConvsByIds(request).execute().body() }.getOrNull() ?: return
        val data = body.data ?: return
        synchronized(lock) {
            // A conversation the answer leaves out has nothing unread.
            convs.forEach { unread[it]?.count = 0 }
            data.conversations.orEmpty().forEach { put(it) }
        }
        publish()
    }

    private fun fetchAll() {
        val found = ArrayList<SAConversationResponse>()
        var timestamp: String? = null
        var msgId: String? = null
        do {
            val request = SAGetUnreadConvsByTimestampRequest(timestamp, msgId, PAGE_SIZE, false, BIZ_IDS)
            val body = runCatching { api.listUnreadConvsByTimestamp(request).execute().body() }.getOrNull() ?: return
            val data = body.data ?: break
            val page = data.conversations.orEmpty()
            found.addAll(page)
            val next = data.nextTimestamp
            // The next page starts where this one ended; no cursor or an empty page ends the list.
            val more = page.isNotEmpty() && !next.isNullOrEmpty() && (next != timestamp || data.nextMsgId != msgId)
            timestamp = next
            msgId = data.nextMsgId
        } while (more)
        synchronized(lock) {
            unread.clear()
            found.forEach { put(it) }
            loaded = true
        }
        publish()
    }

    private fun put(conv: SAConversationResponse) {
        val convId = conv.conversationId ?: return
        val bizId = conv.bizId ?: return
        unread[BizConv(convId, bizId)] = Unread(
            conv.unreadCount ?: 0,
            conv.latestMsgId.parseLongSafe(),
            conv.latestMsgTime.parseLongSafe(),
        )
    }

    private fun publish() {
        eventBus.networkBus.saChatUpdated.post()
    }

    private companion object {
        /** Business ids of the agent's chats, the ones the conversation list asks for. */
        val BIZ_IDS = listOf(3, 2)
        const val PAGE_SIZE = 50
    }
}
