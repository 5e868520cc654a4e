/*
 * Finds the id of the newest received message in a conversation that arrived after the last known
 * timestamp. fetchNewerMessageId returns 0 when there is no unread count, no positive latest
 * timestamp or no network connection. Otherwise it asks for up to 20 newer message ids and waits
 * up to 5000 ms for the answer. If that answer carries its own request id, it waits up to another
 * 5000 ms on that request before looking the ids up in the store.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.network.util.ChatRequestQueues
import com.dalveren.app.network.util.QueryResult
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob.GetMsgIdsResponse
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.libdeviceinfo.network.NetworkUtils2
import java.util.concurrent.TimeUnit

class MessageIdFetcher(
    private val messageStore: ChatMessageStoreRouter,
    private val chatBadgeStore: SubAccountUnreadStore,
) {
    /**
     * Scans the stored messages for these ids in the order the store returns them and keeps the
     * last one marked isReceiver. It returns 0 when none was received or none of the ids is
     * stored.
     */
    private fun findLastUnreadMessageId(type: Int, ids: List<Long>): Long {
        return messageStore.getMessagesByIds(type, ids)
            .lastOrNull { it.isReceiver }
            ?.messageId
            ?: 0L
    }

    private fun pollRequestResult(requestId: String) =
        ChatRequestQueues.awaitRequestResult(requestId)
            .poll(
                5000L,
                TimeUnit.MILLISECONDS,
            )

    private fun pollNewerMessageIds(type: Int, convId: Long, requestId: String?, latestTimestamp: Long) =
        ChatRequestQueues.requestChatMessageIds(
            type,
            convId,
            latestTimestamp,
            GetChatMessageIdsRequest.Type.NEWER_ONLY,
            20,
            requestId,
            false,
        )
            .poll(
                5000L,
                TimeUnit.MILLISECONDS,
            )

    fun fetchNewerMessageId(type: Int, convId: Long, requestId: String?): Long {
        val unreadCount = chatBadgeStore.getUnreadCount(convId, type)
        if (unreadCount == 0) return 0L

        val latestTimestamp = chatBadgeStore.getLatestTimestamp(convId, type)
        if (latestTimestamp <= 0) return 0L

        if (!NetworkUtils2.isConnected(ShopeeApplication.get().applicationContext)) {
            return 0L
        }

        val idsResult = pollNewerMessageIds(type, convId, requestId, latestTimestamp)
        // A timeout or any non-success result ends the fetch with 0.
        if (idsResult !is QueryResult.Success<GetMsgIdsResponse> || idsResult.value == null) {
            return 0L
        }

        val result = idsResult.value!!
        val rid = result.requestId
        // Without a follow-up request id there is nothing more to wait for, so the ids are looked
        // up at once.
        if (rid.isNullOrBlank()) {
            return findLastUnreadMessageId(type, result.msgIds)
        }

        val requestResult = pollRequestResult(rid)
        // Only a Success result from the follow-up request lets the ids be looked up; any other
        // result, or none within the wait, yields 0.
        return if (requestResult is QueryResult.Success<*>) {
            findLastUnreadMessageId(type, result.msgIds)
        } else {
            0L
        }
    }
}
