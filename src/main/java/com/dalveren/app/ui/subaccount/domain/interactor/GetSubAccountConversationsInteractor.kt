package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.UserStore
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem
import com.dalveren.app.util.NetworkEventBus

class GetSubAccountConversationsInteractor(
    eventBus: NetworkEventBus,
    userStore: UserStore,
    SAChatMessageStore: ChatMessageStoreRouter,
    saChatBadgeHelperStore: SubAccountUnreadStore,
    conversationInfoStore: SAConversationInfoStore,
    private val conversationStore: SAConversationStore,
    userBriefStore: UserStore,
    userInfo: UserInfo
) : BaseSubAccountConversationsInteractor<ConversationPageRequest>(eventBus, userStore, SAChatMessageStore, saChatBadgeHelperStore, conversationInfoStore, userBriefStore, conversationStore, userInfo) {

    /**
     * Int.MAX_VALUE starts paging from the newest message; each page moves these down.
     */
    private var chatCursor = Int.MAX_VALUE
    private var otherCursor = Int.MAX_VALUE
    private var busSubscription = EventHandlerFactory.forGetSubAccountConversationsInteractor(this)

    init {
        busSubscription.register()
    }

    override fun toConversationData(conversations: List<ConversationBase>): DomainConversationData {
        val agentAgentMsgIds = ArrayList<Long>()
        val agentBuyerMsgIds = ArrayList<Long>()
        val conversationIds = ArrayList<BizConv>()
        val agentConvIds = ArrayList<Long>()
        val buyerConvIds = ArrayList<Long>()
        for (conversation in conversations) {
            // bizId 2 rows feed the buyer lists and chatCursor; every other bizId feeds the agent
            // lists and otherCursor. Each cursor ends at the last row of its group, so the page is
            // expected in descending time order.
            if (conversation.bizId == 2) {
                agentBuyerMsgIds.add(conversation.lastMessageId)
                buyerConvIds.add(conversation.conversationId)
                chatCursor = conversation.lastMessageTime
            } else {
                agentAgentMsgIds.add(conversation.lastMessageId)
                agentConvIds.add(conversation.conversationId)
                otherCursor = conversation.lastMessageTime
            }
            conversationIds.add(BizConv(conversation.conversationId.toString(), conversation.bizId))
        }
        return DomainConversationData(agentAgentMsgIds, agentBuyerMsgIds, conversationIds, agentConvIds, buyerConvIds)
    }

    override fun sendDataUpdatedEvent() {
        // Publishing runs on requestConfig, and toList hands listeners a snapshot rather than the
        // live cache.
        requestConfig.submit {
            publishResult(ConversationListResult(cacheData.values.toList()))
        }
    }

    override fun publishResult(result: ConversationListResult) {
        eventBus.post(LIST_UPDATED, result.conversations)
    }

    override fun queryConversations(data: ConversationPageRequest): List<ConversationBase> {
        // Both cursors are passed so each group resumes where its previous page stopped.
        return conversationStore.getConversationsPage(otherCursor, chatCursor, data.pageSize)
    }

    fun fetchConversations(pageSize: Int = 20) {
        // A fresh fetch restarts both groups from the top.
        chatCursor = Int.MAX_VALUE
        otherCursor = Int.MAX_VALUE
        if (conversationStore.hasSyncState()) {
            execute(ConversationPageRequest(pageSize))
        } else {
            // Without a sync state, the load is only recorded as a page size so that loadNextPage
            // can run it later.
            setPageSize(pageSize)
        }
    }

    fun loadMoreConversations(pageSize: Int = 20) {
        execute(ConversationPageRequest(pageSize))
    }

    fun loadNextPage() {
        // Zero means no load is pending.
        if (pageSize == 0)
            return
        execute(ConversationPageRequest(pageSize))
    }

    override fun process(data: ConversationPageRequest, emitter: BaseMultiResultInteractor.ResultCollector<ConversationListResult>) {
        super.process(data, emitter)
        // Clearing the page size after each run makes a deferred load happen at most once.
        setPageSize(0)
    }

    fun onNewConversationFetched(dbConversations: List<ConversationBase>) {
        runTask {
            synchronized(cacheData) {
                val fetchedConversations = ArrayList<ConversationItem>()
                val conversationData = toConversationData(dbConversations)
                fetchedConversations.addAll(buildConversationItems(conversationData, dbConversations))
                mergeChangedConversations(fetchedConversations)
                sendDataUpdatedEvent()
            }
        }
    }

    fun updateUnreadCounts(data: HashMap<BizConv, Int>) {
        synchronized(cacheData) {
            // An empty map publishes nothing; keys absent from the cache are skipped.
            if (data.isNotEmpty()) {
                data.forEach { i ->
                    cacheData[i.key]?.unreadCount = i.value
                }
                sendDataUpdatedEvent()
            }
        }
    }

    /** The unread counts changed: the shown rows take the store's counts. */
    fun onUnreadCountsChanged() {
        val counts = HashMap<BizConv, Int>()
        synchronized(cacheData) {
            cacheData.keys.forEach { counts[it] = unreadStore.getUnreadCount(it.convId.toLong(), it.bizId) }
        }
        updateUnreadCounts(counts)
    }

    override fun unregisterBus() {
        super.unregisterBus()
        // The subscription registered in init is released here.
        busSubscription.unregister()
    }

    companion object {
        /** The event the conversation list's presenter listens to (its spelling). */
        const val LIST_UPDATED = "SA_UI_CONVERSAION_LIST_UPDATED"
    }
}
