package com.dalveren.app.domain.interactor.newi

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.CustomerOrderCountStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.store.UserStore
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.network.request.UserBriefRequest
import com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule
import org.androidannotations.api.BackgroundExecutor
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat search of the chat list. An empty query pages through the local chats (newest first);
 * a query finds the local chats whose partner's name holds it and, unless the filter is [FilterType.Chats],
 * a page of messages from the server's message search. Each page goes out on
 * SEARCH_GENERIC_CHAT_RESULT, tagged with the asking screen's hash code. Partners whose profile is not
 * stored are asked for; when they arrive the screen resets the message rows it shows
 * ([resetMessages]) and searches again.
 */
class SearchChatForQueryInteractor2(
    private val eventBus: NetworkEventBus,
    private val chatSearchApi: ChatSearchApi,
    private val userStore: UserStore,
    private val pChatStore: PChatStore,
    private val chatStore: ChatStore,
    userInfo: UserInfo,
    chatBadgeStore: ChatBadgeStore,
    customerOrderCountStore: CustomerOrderCountStore,
    chatBadgeResyncManager: ChatBadgeResyncManager,
    friendsModule: FriendsModule
) {

    enum class FilterType {
        None,
        Chats;

        companion object {
            /** Out-of-range ordinals give [None]. */
            @JvmStatic
            fun fromOrdinal(ordinal: Int): FilterType = values().getOrNull(ordinal) ?: None
        }
    }

    /** Messages the server found, by message id, to build their rows again. */
    private val foundMessages = ConcurrentHashMap<Long, MessageData>()
    /** Rows built for found messages, by message id; [resetMessages] drops them. */
    private val messageRows = ConcurrentHashMap<Long, SearchChatItem>()
    /** The server's offset of each next message page, by (screen, page). */
    private val nextOffsets = ConcurrentHashMap<Pair<Int, Int>, String>()

    fun search(
        hashCode: Int,
        query: String?,
        page: Int = 0,
        filterType: FilterType = FilterType.None,
        pageItems: SearchChatPageItems? = null
    ) {
        BackgroundExecutor.execute(Runnable {
            try {
                eventBus.post("SEARCH_GENERIC_CHAT_RESULT", loadPage(hashCode, query ?: "", page, filterType, pageItems))
            } catch (e: Exception) {
                Logger2.error(e)
            }
        })
    }

    /** The partners of these messages changed: their rows are built again on the next search. */
    fun resetMessages(messages: List<SearchChatItem>?) {
        messages?.forEach { messageRows.remove(it.messageId) }
    }

    private fun loadPage(
        hashCode: Int,
        query: String,
        page: Int,
        filterType: FilterType,
        pageItems: SearchChatPageItems?
    ): SearchChatPageItems {
        val limit = (page + 1) * PAGE_SIZE
        val chats = pChatStore.getChatUserIds()
            .mapNotNull { pChatStore.getChatByUserId(it) }
            .sortedByDescending { it.lastMsgTime }
        val missingBriefs = mutableSetOf<Int>()
        fun brief(userId: Int): DBUserBrief? = userStore.getUserBrief(userId) ?: null.also { missingBriefs.add(userId) }

        val result = if (query.isEmpty()) {
            SearchChatPageItems(hashCode, localChats = chats.take(limit).map { toChatItem(it, brief(it.userId)) })
        } else {
            val matched = chats
                .filter { brief(it.userId)?.username?.contains(query, ignoreCase = true) == true }
                .take(limit)
                .map { toSearchItem(it, brief(it.userId)!!) }
            if (filterType == FilterType.Chats) {
                SearchChatPageItems(
                    hashCode, matched,
                    pageItems?.messages?.map { messageRow(it.messageId, ::brief) ?: it },
                    pageItems?.hasMoreMessages ?: false
                )
            } else {
                searchMessages(hashCode, query, page, matched, pageItems, ::brief)
            }
        }
        if (missingBriefs.isNotEmpty()) {
            UserBriefRequest().fetchUserBriefs(missingBriefs.toList())
        }
        return result
    }

    private fun searchMessages(
        hashCode: Int,
        query: String,
        page: Int,
        chats: List<SearchChatItem>,
        pageItems: SearchChatPageItems?,
        brief: (Int) -> DBUserBrief?
    ): SearchChatPageItems {
        if (page == 0) {
            nextOffsets.keys.removeAll { it.first == hashCode }
        }
        val earlier = if (page > 0) pageItems?.messages.orEmpty() else emptyList()
        val response = try {
            chatSearchApi.searchChatMessages(
                ChatSearchRequest(null, query, PAGE_SIZE, nextOffsets[hashCode to page])
            ).execute()
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
        val body = response?.body()
        if (response == null || !response.isSuccessful || body == null || !body.isSuccess()) {
            return SearchChatPageItems(
                hashCode, chats, earlier, false,
                errorMessage = body?.errorMsg ?: response?.message() ?: ""
            )
        }
        val data = body.data
        data.nextOffset?.let { nextOffsets[hashCode to page + 1] = it }
        data.messages.orEmpty().forEach { message -> message.messageId?.let { foundMessages[it] = message } }
        val found = data.messages.orEmpty().mapNotNull { it.messageId?.let { id -> messageRow(id, brief) } }
        return SearchChatPageItems(hashCode, chats, earlier + found, data.hasMore == true)
    }

    private fun messageRow(messageId: Long, brief: (Int) -> DBUserBrief?): SearchChatItem? {
        messageRows[messageId]?.let { return it }
        val message = foundMessages[messageId] ?: return null
        val partnerId = (if (message.isReceiver == true) message.senderId else message.receiverId) ?: return null
        val partner = brief(partnerId)
        val row = SearchChatItem(
            userId = partnerId,
            username = partner?.username,
            userAvatar = partner?.portrait,
            message = ChatGenericSearchInteractor.buildMessagePreview(message, message.isReceiver != true, partner?.username ?: ""),
            messageId = messageId,
            messageTimestamp = ((message.createTime ?: 0L) / 1_000_000_000L).toInt(),
            messageStatus = null,
            unreadCount = null,
            offerCount = null,
            isOfficialShop = partner?.officialShop,
            isVerifiedShop = partner?.let { it.shopeeVerifiedFlag != 0 },
            isUserBanned = partner?.let { it.status == 2 },
            isUserDeleted = partner?.let { it.status == 0 }
        )
        // A row without its partner's profile is built again once the profile is stored.
        if (partner != null) {
            messageRows[messageId] = row
        }
        return row
    }

    private fun toSearchItem(chat: DBChat, partner: DBUserBrief) = SearchChatItem(
        userId = chat.userId,
        username = partner.username,
        userAvatar = partner.portrait,
        message = lastMessageText(chat),
        messageId = chat.lastMsgId,
        messageTimestamp = chat.lastMsgTime,
        messageStatus = null,
        unreadCount = null,
        offerCount = null,
        isOfficialShop = partner.officialShop,
        isVerifiedShop = partner.shopeeVerifiedFlag != 0,
        isUserBanned = partner.status == 2,
        isUserDeleted = partner.status == 0
    )

    private fun toChatItem(chat: DBChat, partner: DBUserBrief?) = ChatItem2().apply {
        pChatId = chat.pChatId
        userId = chat.userId
        lastMsgId = chat.lastMsgId
        lastMsgTime = chat.lastMsgTime
        timestamp = BBTimeHelper.formatTime(chat.lastMsgTime)
        previewText = lastMessageText(chat)
        if (partner != null) {
            username = partner.username
            avatar = partner.portrait
            userStatus = partner.status
            setShopOfficial(partner.officialShop)
            shopeeVerifiedFlag = partner.shopeeVerifiedFlag
        }
    }

    private fun lastMessageText(chat: DBChat): String =
        chatStore.getMessage(chat.lastMsgId)?.let { ChatMessageMapper.toChatMessage(it, false).previewText } ?: ""

    private companion object {
        const val PAGE_SIZE = 20
    }
}
