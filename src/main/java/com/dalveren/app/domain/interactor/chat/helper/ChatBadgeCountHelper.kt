package com.dalveren.app.domain.interactor.chat.helper

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.UiStatusStore
import com.dalveren.friends.FriendsModule

/**
 * Counts what the chat badge shows: the chats with unread messages and, while the friends' status tab
 * has not been seen, the unread friend status updates. Nothing counts for a logged-out user.
 */
class ChatBadgeCountHelper(
    private val chatBadgeStore: ChatBadgeStore,
    private val uiStatusStore: UiStatusStore,
    private val userInfo: UserInfo,
    private val friendsModule: FriendsModule,
) {
    val chatBadgeCountInfo: ChatBadgeCountInfo
        get() {
            if (!userInfo.isLoggedIn) return ChatBadgeCountInfo(0, 0)
            val chats = chatBadgeStore.unreadChatCount
            val statuses = if (friendsModule.isStatusChatTabSeenPref()) 0 else friendsModule.getUnreadStatusCountPref()
            return ChatBadgeCountInfo(chats, statuses)
        }

    /** The badge's parts and their total. */
    data class ChatBadgeCountInfo(val unreadChatCount: Int, val unreadStatusCount: Int) {
        val totalCount: Int
            get() = unreadChatCount + unreadStatusCount
    }
}
