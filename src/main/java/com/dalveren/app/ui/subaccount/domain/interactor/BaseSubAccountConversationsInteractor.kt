package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.UserStore
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationMapper
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

/** A page of the agent's conversation list: how many rows to read. */
class ConversationPageRequest(val pageSize: Int) :
    BaseMultiResultInteractor.MultiRequest("SA_CONVERSATION_PAGE", "SA_CONVERSATIONS", 0, false)

/** The conversation rows an interactor holds after a run, newest first. */
class ConversationListResult(val conversations: List<ConversationItem>)

/**
 * The ids a page of conversations needs looked up: last message ids of the agent-to-agent (biz 3)
 * and agent-to-buyer (biz 2) rows, every row's key, and the conversation ids of each kind.
 */
class DomainConversationData(
    val agentAgentMsgIds: List<Long>,
    val agentBuyerMsgIds: List<Long>,
    val conversationIds: List<BizConv>,
    val agentConvIds: List<Long>,
    val buyerConvIds: List<Long>
)

/** A search of the agent's chats: the query, how many local pages to show, the filter and the shown result. */
class ChatGenericSearchData(
    val query: String?,
    val localOffset: Int,
    val filter: FilterType,
    val currentItems: com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult?,
    val version: Int
) : BaseMultiResultInteractor.MultiRequest("SA_CHAT_GENERIC_SEARCH", "SA_CHAT_GENERIC_SEARCH", 0, false)

/**
 * The agent's conversation lists (all chats, search): reads conversations from the local store,
 * joins each with its last message, unread count, conversation info and user brief into a
 * [ConversationItem], and keeps the rows in [cacheData] keyed by conversation and business id.
 * What is not stored yet (last messages, conversation infos) is asked from the server; the rows are
 * built again when it arrives.
 */
abstract class BaseSubAccountConversationsInteractor<Data : BaseMultiResultInteractor.MultiRequest>(
    eventBus: NetworkEventBus,
    private val userStore: UserStore,
    private val chatMessageStore: ChatMessageStoreRouter,
    protected val unreadStore: SubAccountUnreadStore,
    private val infoStore: SAConversationInfoStore,
    private val userBriefStore: UserStore,
    private val saConversationStore: SAConversationStore,
    private val currentUser: UserInfo
) : BaseMultiResultInteractor<Data, ConversationListResult>(eventBus) {

    /** Rows by conversation, in the order they were first shown. */
    protected val cacheData = LinkedHashMap<BizConv, ConversationItem>()

    /** Results go out one after another off the caller's thread ([TaskQueue.submit]) or on the main thread ([TaskQueue.post]). */
    protected val requestConfig = TaskQueue()

    private var pendingPageSize = 0

    /** Page size of a load waiting for the conversation sync; 0 when none waits. */
    protected val pageSize: Int
        get() = pendingPageSize

    protected fun setPageSize(size: Int) {
        pendingPageSize = size
    }

    protected abstract fun queryConversations(data: Data): List<ConversationBase>

    override fun process(data: Data, resultCollector: ResultCollector<ConversationListResult>) {
        val conversations = queryConversations(data)
        val items = buildConversationItems(toConversationData(conversations), conversations)
        synchronized(cacheData) {
            mergeChangedConversations(items)
            resultCollector.deliver(ConversationListResult(sortedRows()))
        }
    }

    override fun onResult(result: ConversationListResult) {
        publishResult(result)
    }

    /** Hands the rows to the screen on the conversation channel; the lists override it with their own. */
    protected open fun publishResult(result: ConversationListResult) {
        eventBus.networkBus.conversationChannel.send(result.conversations)
    }

    /** Tells the screen the cached rows changed (unread counts, new conversations). */
    protected open fun notifyDataChanged() {
        requestConfig.submit { publishResult(ConversationListResult(synchronized(cacheData) { sortedRows() })) }
    }

    protected open fun sendDataUpdatedEvent() {
        notifyDataChanged()
    }

    protected open fun toConversationData(conversations: List<ConversationBase>): DomainConversationData {
        val agentMsgIds = ArrayList<Long>()
        val buyerMsgIds = ArrayList<Long>()
        val keys = ArrayList<BizConv>()
        val agentConvIds = ArrayList<Long>()
        val buyerConvIds = ArrayList<Long>()
        for (conversation in conversations) {
            if (conversation.bizId == BIZ_BUYER) {
                buyerMsgIds.add(conversation.lastMessageId)
                buyerConvIds.add(conversation.conversationId)
            } else {
                agentMsgIds.add(conversation.lastMessageId)
                agentConvIds.add(conversation.conversationId)
            }
            keys.add(BizConv(conversation.conversationId.toString(), conversation.bizId))
        }
        return DomainConversationData(agentMsgIds, buyerMsgIds, keys, agentConvIds, buyerConvIds)
    }

    /**
     * One row per conversation, in the given order. Last messages and conversation infos that are
     * not stored are requested; the rows show the conversation's own data until they come.
     */
    protected fun buildConversationItems(
        data: DomainConversationData,
        conversations: List<ConversationBase>
    ): List<ConversationItem> {
        val messages = chatMessageStore.getMessageMapByIds(data.agentAgentMsgIds, data.agentBuyerMsgIds)
        chatMessageStore.requestAgentMessages(data.agentAgentMsgIds.filter { it > 0 && !messages.containsKey(it) })
        chatMessageStore.requestBuyerMessages(data.agentBuyerMsgIds.filter { it > 0 && !messages.containsKey(it) })

        val agentInfos = loadConversationEvents(data.agentConvIds)
        val buyerInfos = loadConversationInfos(data.buyerConvIds)
        data.agentConvIds.filter { !agentInfos.containsKey(it) }.takeIf { it.isNotEmpty() }
            ?.let { infoStore.syncAgentConversationInfoAsync(it) }
        data.buyerConvIds.filter { !buyerInfos.containsKey(it) }.takeIf { it.isNotEmpty() }
            ?.let { infoStore.syncBuyerConversationInfoAsync(it) }
        val briefs = loadUserBriefs(
            conversations.filter { it.bizId == BIZ_BUYER && !buyerInfos.containsKey(it.conversationId) }
                .map { it.userId }
        )

        return conversations.map { conversation ->
            val unread = unreadStore.getUnreadCount(conversation.conversationId, conversation.bizId)
            val item = ConversationMapper.toConversationItem(
                conversation,
                messages[conversation.lastMessageId],
                if (unread > 0) unread else null
            )
            if (conversation.bizId == BIZ_BUYER) {
                val info = buyerInfos[conversation.conversationId]
                if (info != null) {
                    ConversationMapper.updateConvInfo(item, info)
                } else {
                    briefs[conversation.userId]?.let { ConversationMapper.updateUsernfo(item, it) }
                }
            } else {
                agentInfos[conversation.conversationId]?.let { ConversationMapper.updateConvInfo(item, it) }
            }
            item
        }
    }

    /** Puts the rows into the cache, replacing the rows of the same conversations. */
    protected fun mergeChangedConversations(items: List<ConversationItem>) {
        synchronized(cacheData) {
            for (item in items) {
                cacheData[BizConv(item.conversationId.toString(), item.chatType)] = item
            }
        }
    }

    /** Runs the work on the background executor. */
    protected fun runTask(task: () -> Unit) {
        ThreadExecutors.getInstance().execute(Runnable { task() })
    }

    /** Agent-to-agent conversation infos by conversation id. */
    protected fun loadConversationEvents(conversationIds: List<Long>): Map<Long, AgentConversationInfo> =
        if (conversationIds.isEmpty()) emptyMap()
        else infoStore.findAgentConversationInfos(conversationIds).associateBy { it.conversationId }

    /** Agent-to-buyer conversation infos by conversation id. */
    protected fun loadConversationInfos(conversationIds: List<Long>): Map<Long, BuyerConversationInfo> =
        if (conversationIds.isEmpty()) emptyMap()
        else infoStore.findBuyerConversationInfos(conversationIds).associateBy { it.conversationId }

    /** Stored user briefs by user id; users without a brief are left out. */
    protected fun loadUserBriefs(userIds: List<Int>): Map<Int, DBUserBrief> {
        val briefs = HashMap<Int, DBUserBrief>()
        for (userId in userIds.distinct()) {
            (userBriefStore.getUserBrief(userId) ?: userStore.getUserBrief(userId))?.let { briefs[userId] = it }
        }
        return briefs
    }

    /** Releases what the interactor listens to; subclasses add their bus registrations. */
    open fun unregisterBus() {
        synchronized(cacheData) { cacheData.clear() }
        requestConfig.shutdown()
    }

    private fun sortedRows(): List<ConversationItem> = cacheData.values.sortedByDescending { it.timestamp }

    /** Runs tasks one after another on a background thread ([submit]) or on the main thread ([post]). */
    protected class TaskQueue {
        private val serial = Executors.newSingleThreadExecutor()

        fun submit(task: () -> Unit) {
            // A change that arrives after unregisterBus shut the executor down is dropped.
            try {
                serial.execute { task() }
            } catch (e: RejectedExecutionException) {
            }
        }

        fun shutdown() {
            serial.shutdown()
        }

        fun post(task: () -> Unit) {
            ThreadExecutors.getInstance().post(Runnable { task() })
        }
    }

    companion object {
        /** Business id of agent-to-buyer conversations; the others (3) are agent-to-agent. */
        const val BIZ_BUYER = 2
    }
}
