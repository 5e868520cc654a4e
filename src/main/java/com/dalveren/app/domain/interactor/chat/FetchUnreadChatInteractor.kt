package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampRequest
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Fills the chat list's unread tab: asks the server for up to `limit` unread conversations older
 * than a timestamp (Long.MAX_VALUE: from the newest), stores each one's badge through the
 * [ChatBadgeResyncManager] and posts a [FetchUnreadChatResult] (FETCH_UNREAD_CHAT_RESULT) with the
 * caller's request id and the timestamp to page on from. `resyncAll` first brings every badge in
 * line with the server.
 */
class FetchUnreadChatInteractor(
    eventBus: NetworkEventBus,
    private val chatApi: ChatApi,
    private val resyncManager: ChatBadgeResyncManager
) : BaseInteractor(eventBus) {

    @Volatile
    private var params = Params(0, Long.MAX_VALUE, 0, false)

    override fun getName(): String = "FetchUnreadChatInteractor"

    override fun getPriority(): String = "FetchUnreadChatInteractor"

    fun fetchUnreadChats(requestId: Int, timestamp: Long, limit: Int, resyncAll: Boolean) {
        params = Params(requestId, timestamp, limit, resyncAll)
        execute()
    }

    override fun onExecute() {
        val p = params
        if (p.resyncAll) {
            resyncManager.resync()
        }
        var success = false
        var next = p.timestamp
        try {
            val lastTimestamp = if (p.timestamp == Long.MAX_VALUE) null else p.timestamp.toString()
            val body = chatApi.listUnreadConvsByTimestamp(
                GetUnreadConvsByTimestampRequest(lastTimestamp, null, p.limit)
            ).execute().body()
            if (body != null && body.isSuccess) {
                body.data?.conversations?.forEach { resyncManager.store(it) }
                next = body.data?.nextTimestamp?.toLongOrNull() ?: p.timestamp
                success = true
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        eventBus.post("FETCH_UNREAD_CHAT_RESULT", FetchUnreadChatResult(p.requestId, success, next))
    }

    private class Params(val requestId: Int, val timestamp: Long, val limit: Int, val resyncAll: Boolean)

    class FetchUnreadChatResult(val requestId: Int, val isSuccess: Boolean, val nextTimestamp: Long)
}
