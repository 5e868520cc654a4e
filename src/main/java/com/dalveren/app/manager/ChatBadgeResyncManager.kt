package com.dalveren.app.manager

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByIdsRequest
import com.dalveren.app.network.http.data.chat.GetUnreadConvsByTimestampRequest
import com.dalveren.app.network.http.data.chat.UnreadConversation
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.logging.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * Brings the chat badges in line with the server: [resync] pages through the unread conversations and
 * stores each one's server read position. Conversations that change while it runs ([isSyncing]) are noted
 * by [resyncConversation] and asked for again by id at the end, so a change is not overwritten by an
 * older page.
 */
class ChatBadgeResyncManager(
    private val userInfo: UserInfo,
    private val chatApi: ChatApi,
    private val chatBadgeStore: ChatBadgeStore,
    private val pChatStore: PChatStore,
    private val eventBus: NetworkEventBus,
    private val chatBadgeUpdateInteractor: ChatBadgeUpdateInteractor,
) {
    @Volatile
    var isSyncing: Boolean = false
        private set

    private val changedDuringSync = ConcurrentHashMap<Long, Boolean>()

    /** Notes a conversation to ask for again at the end of the running resync. */
    fun resyncConversation(conversationId: Long?, isUnread: Boolean, fromNotification: Boolean) {
        if (conversationId != null && isSyncing) {
            changedDuringSync[conversationId] = isUnread || fromNotification
        }
    }

    /** Runs the resync on the calling thread; a resync already running makes this return at once. */
    fun resync() {
        synchronized(this) {
            if (isSyncing || !userInfo.isLoggedIn) return
            isSyncing = true
        }
        try {
            var timestamp: String? = null
            var msgId: String? = null
            do {
                val body = chatApi.listUnreadConvsByTimestamp(
                    GetUnreadConvsByTimestampRequest(timestamp, msgId, PAGE_SIZE)
                ).execute().body()
                if (body == null || !body.isSuccess) break
                body.data?.conversations?.forEach { store(it) }
                timestamp = body.data?.nextTimestamp
                msgId = body.data?.nextMsgId
            } while (body.data?.hasMore == true)

            val changed = changedDuringSync.keys.map { it.toString() }
            changedDuringSync.clear()
            if (changed.isNotEmpty()) {
                chatApi.listUnreadConvsByIds(GetUnreadConvsByIdsRequest(changed)).execute().body()
                    ?.data?.conversations?.forEach { store(it) }
            }
            chatBadgeUpdateInteractor.updateBadge()
        } catch (e: Exception) {
            Logger2.logException(e)
        } finally {
            isSyncing = false
        }
    }

    /** Stores a conversation's server read position and unread count as its badge. */
    fun store(conversation: UnreadConversation) {
        val userId = conversation.userId ?: return
        chatBadgeStore.setServerRead(userId, conversation.lastReadMsgId?.toLongOrNull() ?: -1L)
        chatBadgeStore.setUnreadCount(userId, conversation.unreadCount ?: 0)
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
