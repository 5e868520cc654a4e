package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.UserStore
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.util.NetworkEventBus

/**
 * Rows of the agent's unread tab: the stored conversations that still have unread messages, newest
 * first, a page at a time. A change of the unread counts loads the shown rows again, so a
 * conversation that was read leaves the tab.
 */
class GetSubAccountUnreadConversationsInteractor(
    eventBus: NetworkEventBus,
    userStore: UserStore,
    chatMessageStore: ChatMessageStoreRouter,
    unreadStore: SubAccountUnreadStore,
    conversationInfoStore: SAConversationInfoStore,
    userBriefStore: UserStore,
    userInfo: UserInfo,
    private val conversationStore: SAConversationStore,
) : BaseSubAccountConversationsInteractor<ConversationPageRequest>(eventBus, userStore, chatMessageStore, unreadStore, conversationInfoStore, userBriefStore, conversationStore, userInfo) {

    /** How many unread rows were asked for so far; the next page starts there. */
    private var loadedCount = 0
    private val busSubscription = EventHandlerFactory.forGetSubAccountUnreadConversationsInteractor(this)

    init {
        busSubscription.register()
    }

    override fun queryConversations(data: ConversationPageRequest): List<ConversationBase> {
        val unread = conversationStore.getAllConversations()
            .filter { unreadStore.getUnreadCount(it.conversationId, it.bizId) > 0 }
        val start = minOf(loadedCount, unread.size)
        loadedCount = start + data.pageSize
        return unread.subList(start, minOf(unread.size, loadedCount))
    }

    override fun publishResult(result: ConversationListResult) {
        eventBus.post(UNREAD_LIST_UPDATED, result.conversations)
    }

    /** Forgets the shown rows and loads the first page; unread counts not loaded yet are asked for. */
    fun resetAndLoad(pageSize: Int = PAGE_SIZE) {
        synchronized(cacheData) { cacheData.clear() }
        loadedCount = 0
        unreadStore.refresh(false)
        execute(ConversationPageRequest(pageSize))
    }

    fun loadNextPage(pageSize: Int = PAGE_SIZE) {
        execute(ConversationPageRequest(pageSize))
    }

    /** The unread counts changed: the rows shown so far are built again from the store. */
    fun onUnreadCountsChanged() {
        val shown = maxOf(loadedCount, PAGE_SIZE)
        synchronized(cacheData) { cacheData.clear() }
        loadedCount = 0
        execute(ConversationPageRequest(shown))
    }

    override fun unregisterBus() {
        super.unregisterBus()
        busSubscription.unregister()
    }

    companion object {
        /** The event the unread tab's presenter listens to (its spelling). */
        const val UNREAD_LIST_UPDATED = "SA_UI_UNREAD_CONVERSAION_LIST_UPDATED"
        const val PAGE_SIZE = 20
    }
}
