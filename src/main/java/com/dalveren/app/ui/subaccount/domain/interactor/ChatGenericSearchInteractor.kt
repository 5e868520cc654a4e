/*
 * Searches chats in two parts and publishes one merged SearchResult. Matching messages come from
 * the chat search API, unless the filter is Chats, and are turned into SearchItems using local
 * conversation events, conversation infos and user briefs. Conversations come from local storage
 * when their display name contains the query. `process` must run first: it stores the request, the
 * API response and the built message items in the three mutable fields. The base class's `process`
 * and `buildResult` read those fields later. `buildResult` is reached from `onResult` and
 * `notifyDataChanged`, and both send the result on the network bus's `pendingSeekPosition`.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.UserStore
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.ChatSearchResponse
import com.dalveren.app.network.http.data.ChatSearchResponseData
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchItem
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

/**
 * Search chat conversations and messages.
 * Searches conversation names from local storage, and message content via API.
 */
class ChatGenericSearchInteractor(
    eventBus: NetworkEventBus,
    userStore: UserStore,
    SAChatMessageStore: ChatMessageStoreRouter,
    saChatBadgeHelperStore: SubAccountUnreadStore,
    conversationInfoStore: SAConversationInfoStore,
    userBriefStore: UserStore,
    private val userInfo: UserInfo,
    private val searchChatApi: ChatSearchApi,
    private val conversationStore2: SAConversationStore,
) : BaseSubAccountConversationsInteractor<ChatGenericSearchData>(
    eventBus,
    userStore,
    SAChatMessageStore,
    saChatBadgeHelperStore,
    conversationInfoStore,
    userBriefStore,
    conversationStore2,
    userInfo
) {
    /**
     * Created while the instance is being built and registered right away in `init`;
     * `unregisterBus` releases it.
     */
    private val eventBusHandle = EventHandlerFactory.forChatGenericSearchInteractor(this)
    /**
     * Serves as the API page size and as the local page unit. With localOffset 0 the local limit
     * is 20; with localOffset 1 it is 40.
     */
    private val DEFAULT_CACHE_LIMIT = 20

    /**
     * Kotlin runs property initializers and `init` blocks in the order they are written, so
     * `eventBusHandle` already holds its handler here.
     */
    init {
        eventBusHandle.register()
    }

    /**
     * Written by `process`. `queryConversations` and `buildResult` read the query, offset, filter
     * and version from this field, not from their own arguments.
     */
    private var searchParams: ChatGenericSearchData? = null
    /**
     * Stays null when the Chats filter skipped the API call. `buildResult` then takes message
     * paging from `currentItems`.
     */
    private var searchResponse: ChatSearchResponse? = null
    /**
     * Message hits built by `buildSearchResults` for the current request. `buildResult` merges
     * them into the previous page's messages.
     */
    private var matchedMessages: List<SearchItem>? = null

    /**
     * Always returns a response and never throws. A successful body is returned as is. On failure
     * it returns the server's body if there is one, or an empty default otherwise. Every failure
     * leaves `errorMsg` non-empty. Example: an HTTP 500 with no body gives an empty response whose
     * message is `sp_server_error`.
     */
    private fun searchChatRemote(query: String, cursor: String?): ChatSearchResponse {
        var response = ChatSearchResponse(ChatSearchResponseData())

        try {
            // The list holds 2 and 3, the same two bizId values that `buildSearchResults` handles;
            // messages with any other bizId are dropped there.
            val params = ChatSearchRequest(null, query, DEFAULT_CACHE_LIMIT, cursor, listOf(2, 3))

            val apiResponse = searchChatApi.searchChatMessages(params).execute()
            // The `!!` on the next line holds because this condition already required a non-null
            // body.
            if (apiResponse.isSuccessful && apiResponse.body()?.isSuccess() == true) {
                return apiResponse.body()!!
            }
            Logger2.log(
                "Call to Generic Search Chat API failed with http code ${apiResponse.code()}," +
                    " error code ${apiResponse.body()?.errorCode ?: -1} and" +
                    " message ${apiResponse.body()?.errorMsg ?: "<no message>"}."
            )
            // Keeps the server's own error body when there is one, so its `errorMsg` can reach the
            // UI.
            response = apiResponse.body() ?: response
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }

        // Reached only on failure. A missing or empty server message is replaced with the generic
        // server-error text.
        if (TextUtils.isEmpty(response.errorMsg)) {
            response.errorMsg = ResourceHelper.string(R.string.sp_server_error)
        }

        return response
    }

    /**
     * Orders conversations newest first by timestamp. Each field is then copied as written, for
     * example `messageId` from `lastActiveTime`, and the timestamp is not scaled, unlike the
     * message items.
     */
    private fun toChatItems(conversations: List<ConversationItem>): List<SearchItem> =
        conversations.sortedByDescending { it.timestamp }
            .map {
                SearchItem(
                    bizId = it.chatType,
                    conversationId = it.conversationId,
                    userId = it.conversationType,
                    username = it.userName,
                    userAvatar = it.avatarUrl,
                    messageId = it.lastActiveTime,
                    message = it.lastMessagePreview,
                    messageTimestamp = it.timestamp.toLong(),
                    messageStatus = it.sendStatus,
                    unreadCount = it.unreadCount
                )
            }

    /**
     * Convert API search results into SearchItem list.
     * Enriches data from local stores (SA conversation events, buyer conversation infos, user briefs).
     */
    private fun buildSearchResults(messages: List<MessageData>): List<SearchItem> {
        // An empty page returns at once and skips all three store lookups.
        if (messages.isEmpty()) return emptyList()

        // Load SA conversation infos
        val saConvEvents = loadConversationEvents(
            messages.filter { it.bizId == 3 }
                .mapNotNull { it.conversationId }
        ).filter { it.value.isSameTeamAsCaller }

        // Load buyer conversation infos
        val buyerConvMap = loadConversationInfos(
            messages.filter { it.bizId == 2 }
                .mapNotNull { it.conversationId }
        )

        // Load user briefs as fallback for buyer avatar/name
        val buyerMessages = messages.filter { it.bizId == 2 }
        // `getPeerId` gives the other party's id, and those ids are used to look up user briefs.
        val buyerUserIds = buyerMessages.mapNotNull { it.getPeerId() }
        val usersMap = loadUserBriefs(buyerUserIds)

        // Enrich
        return messages.mapNotNull { msg ->
            when (msg.bizId) {
                // A bizId 3 message is dropped when its conversation has no event or the event is
                // not on the caller's team, because the map was filtered above. These items never
                // carry an avatar.
                3 -> {
                    val conv = saConvEvents[msg.conversationId] ?: return@mapNotNull null
                    // When the peer is unknown, the item gets -1 as its userId.
                    val userId = msg.getPeerId() ?: -1

                    // `createTime` is divided by 1_000_000_000 with whole-number division. For
                    // example, 1_700_000_000_500_000_000 becomes 1_700_000_000.
                    SearchItem(
                        bizId = msg.bizId ?: 3,
                        conversationId = msg.conversationId ?: -1,
                        userId = userId,
                        username = conv.userName ?: "",
                        userAvatar = "",
                        messageId = msg.messageId ?: -1,
                        message = buildMessagePreview(
                            msg,
                            msg.senderId == userInfo.userId,
                            conv.userName ?: ""
                        ),
                        messageTimestamp = (msg.createTime ?: 0L) / 1_000_000_000L
                    )
                }

                // A bizId 2 message prefers the conversation info for its name and avatar, then
                // falls back to the peer's user brief. It is dropped when neither exists.
                2 -> {
                    val userId = msg.getPeerId() ?: -1
                    // Try to get conversation info first
                    val buyerConv = buyerConvMap[msg.conversationId]
                    // On this path the avatar is taken from `convExtId`, and the deleted and
                    // banned flags keep their defaults.
                    if (buyerConv != null) {
                        return@mapNotNull SearchItem(
                            bizId = msg.bizId ?: 2,
                            conversationId = msg.conversationId ?: -1,
                            userId = userId,
                            username = buyerConv.userName ?: "",
                            userAvatar = buyerConv.convExtId ?: "",
                            messageId = msg.messageId ?: -1,
                            message = buildMessagePreview(
                                msg,
                                msg.senderId == userInfo.userId,
                                buyerConv.userName ?: ""
                            ),
                            messageTimestamp = (msg.createTime ?: 0L) / 1_000_000_000L
                        )
                    }
                    // Fallback to user brief
                    val user = usersMap[userId] ?: return@mapNotNull null
                    // Only the user-brief path sets the flags: status 0 marks the user deleted and
                    // status 2 marks them banned.
                    SearchItem(
                        bizId = msg.bizId ?: 2,
                        conversationId = msg.conversationId ?: -1,
                        userId = userId,
                        username = user.username ?: "",
                        userAvatar = user.portrait ?: "",
                        isUserDeleted = user.status == 0,
                        isUserBanned = user.status == 2,
                        messageId = msg.messageId ?: -1,
                        message = buildMessagePreview(
                            msg,
                            msg.senderId == userInfo.userId,
                            user.username ?: ""
                        ),
                        messageTimestamp = (msg.createTime ?: 0L) / 1_000_000_000L
                    )
                }

                else -> null
            }
        }
    }

    /**
     * When the caller received the message, the peer is its sender; otherwise the peer is its
     * receiver. A null `isReceiver` counts as sent and yields `receiverId`.
     */
    private fun MessageData.getPeerId(): Int? = if (isReceiver == true) {
        senderId
    } else {
        receiverId
    }

    /**
     * `buildMessagePreview` needs no instance state, so it is reachable without an interactor.
     */
    companion object {
        /** The line a found message shows in a search: its text, or what kind of message it is. */
        fun buildMessagePreview(msg: MessageData, fromSelf: Boolean, name: String): String {
            // The placeholder is used only in the "x sent" strings for other people. It covers
            // both null and empty names.
            val nameToUse = if (TextUtils.isEmpty(name)) {
                ResourceHelper.string(R.string.sp_user_name_placeholder)
            } else {
                name
            }
            // The first content kind present wins, in this order: text, product, order, FAQ,
            // question, web. A message with both text and a product shows its text. A message with
            // none of these gives an empty string.
            return when {
                // Text message
                msg.messageContent?.text != null -> msg.messageContent.text.text ?: ""

                // Product message
                msg.messageContent?.product != null -> {
                    if (fromSelf) {
                        ResourceHelper.string(R.string.sp_you_sent_product)
                    } else {
                        ResourceHelper.string(R.string.sp_x_sent_link, nameToUse)
                    }
                }

                // Order message
                msg.messageContent?.order != null -> {
                    // Order messages show the order number inside square brackets.
                    val orderInfo = msg.messageContent.order
                    "[" + ResourceHelper.string(
                        R.string.sp_order_id_info,
                        orderInfo.ordersn
                    ) + "]"
                }

                // FAQ message
                msg.messageContent?.faqContent?.faq != null -> {
                    msg.messageContent.faqContent.faq.opening ?: ""
                }

                // FAQ question prompt
                msg.messageContent?.faqContent?.question != null -> {
                    msg.messageContent.faqContent.question.text ?: ""
                }

                // Web message
                msg.messageContent?.webView != null -> {
                    if (fromSelf) {
                        ResourceHelper.string(R.string.sp_you_sent_web_msg)
                    } else {
                        ResourceHelper.string(R.string.sp_x_sent_web_msg, nameToUse)
                    }
                }

                else -> ""
            }
        }
    }

    // region Conversation Search + Recent Chats Merge

    private fun buildResult(conversations: List<ConversationItem>): SearchResult {
        // The local name filter uses plain `String.contains`, which is case-sensitive. An empty
        // query matches every conversation whose `userName` is not null.
        val query = searchParams?.query ?: ""
        // The limit grows with each local page, so every call returns all pages loaded so far
        // rather than only the newest one.
        val limit = ((searchParams?.localOffset ?: 0) + 1) * DEFAULT_CACHE_LIMIT

        // Conversations with a null `userName` never match.
        val filteredConversations = conversations
            .filter { it.userName?.contains(query) ?: false }
            .take(limit)
        // The raw filtered list is also returned as `localConversations`, in its original order.
        // The converted items are sorted newest first.
        val matchedConversations = toChatItems(filteredConversations)

        // Merge recent chats
        val recentChats =
            (
                searchParams?.currentItems?.conversations
                    ?: emptyList()
                ).toMutableList()
        // Previous message items come first. A new hit is appended only if no earlier item has the
        // same `messageId`. Duplicates within the new hits themselves are not removed.
        val moreRecentChats = matchedMessages?.filter { m ->
            recentChats.none { m.messageId == it.messageId }
        } ?: emptyList()
        recentChats += moreRecentChats

        // The request's version is carried in `hashCode`.
        val result = SearchResult(
            hashCode = searchParams?.version ?: 0,
            processedQuery = searchParams?.query,
            conversations = matchedConversations,
            messages = recentChats,
            localConversations = filteredConversations
        )

        // Pass through pagination info from API
        searchResponse?.data?.let {
            // Paging comes from the API's `data` block. It is skipped when there is no response or
            // no data.
            result.messagesCount = it.total
            result.hasMoreMessages = it.hasMore
            result.nextMessagesOffset = it.nextOffset
        }

        // With the Chats filter, no messages were fetched, so the previous result's message paging
        // is copied back unchanged. This overrides the block above.
        if (searchParams?.filter == FilterType.Chats) {
            result.messagesCount = searchParams?.currentItems?.messagesCount
            result.hasMoreMessages = searchParams?.currentItems?.hasMoreMessages
            result.nextMessagesOffset = searchParams?.currentItems?.nextMessagesOffset
        }

        // On success this is the body's own `errorMsg`, which may be empty. A null becomes "".
        result.apiErrorMessage = searchResponse?.errorMsg ?: ""

        return result
    }

    /**
     * Rebuilds the result from every cached conversation and sends it through
     * `requestConfig.post`. `updateUnreadCounts` calls this after editing the cache.
     */
    override fun notifyDataChanged() {
        val conversations = cacheData.values.toList()
        val result = buildResult(conversations)
        requestConfig.post {
            eventBus.networkBus.pendingSeekPosition.apply {
                setData(result)
                send()
            }
        }
    }

    /**
     * Unlike `notifyDataChanged`, this sends at once on the calling thread.
     */
    override fun onResult(result: ConversationListResult) {
        eventBus.networkBus.pendingSeekPosition.apply {
            setData(buildResult(result.conversations))
            send()
        }
    }

    /**
     * Packs the arguments into one request; a null query becomes "". Later pages pass the previous
     * result as `currentItems`, whose `nextMessagesOffset` becomes the API cursor.
     */
    fun search(
        version: Int,
        query: String?,
        localOffset: Int = 0,
        filter: FilterType = FilterType.None,
        currentItems: SearchResult? = null
    ) {
        val data = ChatGenericSearchData(
            query = query ?: "",
            localOffset = localOffset,
            filter = filter,
            currentItems = currentItems,
            version = version
        )
        execute(data)
    }

    /**
     * Reads the query and offset from `searchParams`, which `process` sets before it calls the
     * base. Only bizId 3 and bizId 2 conversations can match, and at most `limit` are returned.
     */
    override fun queryConversations(data: ChatGenericSearchData): List<ConversationBase> {
        val query = searchParams?.query ?: ""
        val limit = ((searchParams?.localOffset ?: 0) + 1) * DEFAULT_CACHE_LIMIT

        // Names for bizId 3 come from conversation events. Names for bizId 2 come from
        // conversation infos, or from user briefs when there is no info.
        val conversations = conversationStore2.getAllConversations()

        // Load sub account conversations and events
        val saConversations = conversations.filter { it.bizId == 3 }
        val saEventMap = loadConversationEvents(
            saConversations.map { it.conversationId }
        )

        // Load buyer conversations, conversation infos and user briefs
        val buyerConversations = conversations.filter { it.bizId == 2 }
        val buyerConvMap = loadConversationInfos(
            buyerConversations.map { it.conversationId }
        )
        val userBriefMap = loadUserBriefs(
            buyerConversations.map { it.userId }
        )

        // Filter by query
        return conversations.filter { conv ->
            when (conv.bizId) {
                3 -> {
                    val event = saEventMap[conv.conversationId]
                    // A conversation with no event, or an event with no name, is excluded.
                    event?.userName?.contains(query) ?: false
                }

                2 -> {
                    val buyerConv = buyerConvMap[conv.conversationId]
                    // The conversation info's name takes precedence over the user brief's
                    // username. When both are missing, the conversation is excluded.
                    val userBrief = userBriefMap[conv.userId]
                    (buyerConv?.userName ?: userBrief?.username)?.contains(query) ?: false
                }

                else -> false
            }
        }.take(limit)
    }

    /**
     * The steps must run in this order: store the request, fetch messages (skipped for the Chats
     * filter), build the message items, and only then run the base `process`, whose results read
     * these fields.
     */
    override fun process(
        data: ChatGenericSearchData,
        emitter: BaseMultiResultInteractor.ResultCollector<ConversationListResult>
    ) {
        searchParams = data
        val query = data.query ?: ""
        // This is null on a first search, so the API starts from its first page.
        val cursor = data.currentItems?.nextMessagesOffset
        searchResponse = if (data.filter != FilterType.Chats) {
            searchChatRemote(query, cursor)
        } else {
            null
        }
        // Build search items from message results
        val messages = searchResponse?.data?.messages ?: emptyList()
        matchedMessages = buildSearchResults(messages)
        super.process(data, emitter)
    }
    // endregion

    fun updateUnreadCounts(data: HashMap<BizConv, Int>) {
        // Locks `cacheData` while entries change and while `notifyDataChanged` reads them. An
        // empty map does nothing and publishes nothing.
        synchronized(cacheData) {
            if (data.isNotEmpty()) {
                // Update existing data
                data.forEach { (bizConv, count) ->
                    val selectedItem = cacheData[bizConv]
                    // Keys not in the cache are ignored; no new entries are added.
                    selectedItem?.unreadCount = count
                }
                notifyDataChanged()
            }
        }
    }

    /**
     * Releases the base class's subscriptions first, then this class's own handle.
     */
    override fun unregisterBus() {
        super.unregisterBus()
        eventBusHandle.unregister()
    }
}
