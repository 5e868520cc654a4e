/*
 * Drives the chat search screen. It holds back typed keywords until they are long enough, asks
 * ChatGenericSearchInteractor for results on a background task, and turns each SearchResult into
 * list rows for ChatListSearchView. Every request is tagged with this presenter's hashCode(), and
 * handleSearchResult ignores results that carry another tag. A valid keyword produces sections of
 * conversation and message rows, each with a header. An empty keyword falls back to the default
 * chat list with the Chats filter. keyword, page, firstLoad, searchResult and lastPosition are
 * shared by performSearch, onLoadMore, handleSearchResult and updateViewState, and page and
 * firstLoad reset whenever the keyword changes.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.text.TextUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.data.utils.TextHelper
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchItem
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult
import com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchInteractor
import com.dalveren.app.ui.subaccount.domain.interactor.FilterType
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.ChatFormatter
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Navigator
import com.dalveren.co.R
import com.dalveren.protocol.action.ChatEntryPoint
import kotlin.math.min
import org.androidannotations.api.BackgroundExecutor

/**
 * Acts as the load-more listener for both scroll helpers in the view, which report the position
 * that triggered paging.
 */
class ChatListSearchPresenter(
    private val chatGenericSearchInteractor: ChatGenericSearchInteractor,
    private val uiEventBus: EventBusHelper,
    private val navigator: Navigator
) : BasePresenter2<ChatListSearchView>(), LoadMoreScrollListener.LoadMoreListener {

    private val eventHandler = EventHandler.get(this)

    /**
     * Null before the first search, then either a keyword that passed isValidKeyword or an empty
     * string; a too-short keyword is never stored.
     */
    private var keyword: String? = null
    /**
     * Last built result. It is passed back to the interactor when paging and read for
     * hasMoreMessages, and it is cleared while the default chat list is shown.
     */
    private var searchResult: SearchResult? = null
    /**
     * Zero-based page index, increased by onLoadMore and reset to 0 when the keyword changes.
     */
    private var page = 0
    private var firstLoad = true

    /**
     * The view sets this before its first performSearch. Chats makes handleSearchResult drop
     * message hits and changes how updateViewState decides to stop paging.
     */
    var filterType: FilterType = FilterType.None
    /**
     * Position reported by the latest onLoadMore, compared with the new item count to detect a
     * Chats page that added nothing.
     */
    private var lastPosition: Int = 0

    /**
     * Builds a conversation row whose name is highlighted with the current keyword, and a null
     * timestamp formats as 0. A click opens the chat at the matched message id without passing the
     * keyword.
     */
    private fun createChatItem(item: SearchItem): ChatSearchItem {
        return ConversationSearchItem(
            avatarType = item.bizId,
            title = ChatFormatter.highlightKeyword(item.username, keyword),
            avatarUrl = item.userAvatar,
            statusText = item.message,
            subtitle = BBTimeHelper.formatTime(item.messageTimestamp?.toInt() ?: 0, "CO"),
            isDeleted = item.isUserDeleted,
            isBanned = item.isUserBanned,
            statusCode = item.messageStatus,
            clickListener =
            object : NormalSearchItem.ItemClickListener {
                override fun onClick() {
                    SubaccountChatTracker.ChatSearchTracker.trackSearchResultClick(
                        type = "chat",
                        conversationId = item.conversationId.toString(),
                        messageId = item.messageId.toString()
                    )
                    jumpToMessage(
                        chatType = item.bizId,
                        conversationId = item.conversationId,
                        lastActiveTime = item.messageId
                    )
                }
            },
            unreadCountBoxed = item.unreadCount
        )
    }

    /**
     * Returns the Chats header and its rows, or an empty list when there are no conversations.
     * Example: 5 conversations plus some messages give a header with a see-all link and 3 rows,
     * while 5 conversations and no messages give a plain header and all 5 rows.
     */
    private fun buildChatsSection(
        list: List<SearchItem>?,
        hasMessages: Boolean
    ): List<ChatSearchItem> {
        val results = mutableListOf<ChatSearchItem>()

        val chatsItems = if (hasMessages && list != null && list.size > 3) {
            results.add(
                HeaderSearchItem(
                    title = ResourceHelper.getString(R.string.sp_label_chats),
                    clickListener = object : HeaderSearchItem.HeaderClickListener {
                        // Opens the full search screen for the same keyword, restricted to
                        // conversations.
                        override fun onClick() {
                            val context = view.context
                            val builder =
                                SAChatGenericSearchActivity_.createIntentBuilder(context).searchKey(
                                    keyword
                                )
                            builder.filter(FilterType.Chats.ordinal)
                            builder.start()
                        }
                    },
                    tailText = ResourceHelper.getString(R.string.sp_see_all)
                )
            )
            // The size is above 3 in this branch, so this always keeps exactly the first 3.
            list.subList(0, min(3, list.size))
        } else if (!list.isNullOrEmpty()) {
            results.add(HeaderSearchItem(title = ResourceHelper.getString(R.string.sp_label_chats)))
            list
        } else {
            null
        }

        chatsItems?.forEach { item ->
            results.add(createChatItem(item))
        }

        return results
    }

    /**
     * Message rows highlight the matched text instead of the name and, unlike conversation rows,
     * hand the keyword to the chat screen.
     */
    private fun createMessageItem(item: SearchItem): ChatSearchItem {
        return NormalSearchItem(
            avatarType = item.bizId,
            title = item.username,
            avatarUrl = item.userAvatar,
            statusText = ChatFormatter.highlightKeyword(item.message, keyword),
            subtitle = BBTimeHelper.formatTime(item.messageTimestamp?.toInt() ?: 0, "CO"),
            clickListener =
            object : NormalSearchItem.ItemClickListener {
                override fun onClick() {
                    SubaccountChatTracker.ChatSearchTracker.trackSearchResultClick(
                        type = "message",
                        conversationId = item.conversationId.toString(),
                        messageId = item.messageId.toString()
                    )
                    navigator.openChat(
                        item.bizId,
                        item.conversationId,
                        ChatJumpType.JumpToMessage(item.messageId),
                        ChatEntryPoint.ENTRY_POINT_SEARCH_MSG_SUBACCOUNT.value,
                        keyword
                    )
                }
            },
            isDeleted = item.isUserDeleted,
            isBanned = item.isUserBanned
        )
    }

    private fun buildMessagesSection(messages: List<SearchItem>?): List<ChatSearchItem> {
        val results = mutableListOf<ChatSearchItem>()

        if (!messages.isNullOrEmpty()) {
            results.add(HeaderSearchItem(title = ResourceHelper.getString(R.string.sp_messages_label)))
            messages.forEach { item ->
                results.add(createMessageItem(item))
            }
        }

        return results
    }

    /**
     * Stores the result first so that onLoadMore and updateViewState can use it. The Chats section
     * needs to know whether messages follow, because that decides whether conversations are capped
     * at 3.
     */
    private fun buildSearchItems(result: SearchResult): List<ChatSearchItem> {
        this.searchResult = result
        val results = mutableListOf<ChatSearchItem>()
        val list = result.conversations
        val hasMessages = !result.messages.isNullOrEmpty()
        results.addAll(buildChatsSection(list, hasMessages))
        results.addAll(buildMessagesSection(result.messages))
        return results
    }

    /**
     * An empty string is never valid. Example: "ab" fails and "abc" passes, while a single CJK
     * character passes at length 1.
     */
    private fun isValidKeyword(k: String): Boolean {
        return (TextHelper.containsCjk(k) && k.length >= 1) || k.length >= 3
    }

    /**
     * Decides whether the load-more footer stays active. On the first page for a new keyword the
     * list also scrolls to the top. With the Chats filter, paging stops when count + 1 equals
     * lastPosition. For example, 20 rows after a load triggered at position 21 means the page
     * added nothing.
     */
    private fun updateViewState(count: Int) {
        if (page == 0 && firstLoad) {
            view.pauseLoadMore()
            view.resumeLoadMore()
            firstLoad = false
        } else if (filterType !== FilterType.Chats || count + 1 != lastPosition) {
            view.resumeLoadMore()
        } else {
            view.stopLoadMore()
        }
        // For other filters the server flag decides. With searchResult null, as on the default
        // list, the comparison is false and paging stays on.
        if (this.filterType !== FilterType.Chats) {
            if (searchResult?.hasMoreMessages == false) {
                view.stopLoadMore()
            }
        }
    }

    /**
     * Opens the chat as a jump to the given id. Conversation rows and default-list rows use it,
     * and neither forwards a keyword.
     */
    fun jumpToMessage(
        chatType: Int,
        conversationId: Long,
        lastActiveTime: Long
    ) {
        navigator.openChat(
            chatType,
            conversationId,
            ChatJumpType.JumpToMessage(lastActiveTime),
            ChatEntryPoint.ENTRY_POINT_SEARCH_MSG_SUBACCOUNT.value,
            null
        )
    }

    /**
     * Goes through the same path as typing, so it ends in the default chat list unless the stored
     * keyword is already empty.
     */
    fun clearSearch() {
        performSearch("")
    }

    /**
     * Results tagged for another presenter return here, so they also skip the HIDE_SEARCH_PROGRESS
     * event at the end.
     */
    fun handleSearchResult(data: SearchResult) {
        if (data.hashCode != hashCode()) {
            return
        }
        // Message hits are dropped before hasResults and buildSearchItems see them.
        if (this.filterType === FilterType.Chats) {
            data.messages = null
        }

        if (!data.hasResults()) {
            if (data.hasApiErrorMessage()) {
                view.showErrorView()
            } else {
                view.showEmptyView()
            }
        } else {
            // An empty processed query is shown as the default list of local conversations.
            // searchResult is cleared so that paging and the stop checks treat the screen as that
            // list.
            if (data.isProcessedQueryEmpty()) {
                this.searchResult = null
                view.setDefaultChatListItems(
                    data.localConversations ?: emptyList()
                )
                updateViewState(data.localConversations?.size ?: 0)
            } else {
                val items = buildSearchItems(data)
                view.setSearchResultItems(items)
                updateViewState(items.size)
            }

            view.showListView()
            // Results that arrived together with an API error are still shown, and the error is
            // only toasted.
            if (data.hasApiErrorMessage()) {
                view.showToast(data.apiErrorMessage!!)
            }
        }
        uiEventBus.registerUi("HIDE_SEARCH_PROGRESS", EventBusEvent())
    }

    /**
     * Returns early when the keyword is unchanged or when both the stored and the new keyword are
     * invalid. Example: with "" stored, typing "ab" does nothing because neither is valid.
     */
    fun performSearch(input: String?) {
        val k = input ?: ""
        if (keyword == k) {
            return
        }
        val isValidCurrent = isValidKeyword(keyword ?: "")
        val isNothingChanged = keyword != null && !isValidKeyword(k) && !isValidCurrent
        if (isNothingChanged) {
            return
        }
        // Drops a pending delayed search without interrupting one that is already running, so
        // quick typing only searches the last keyword.
        BackgroundExecutor.cancelAll("generic_search_chat_thread", false)
        // The first search runs at once, later ones are delayed
        BackgroundExecutor.execute(
            {
                ThreadExecutors.getInstance().runOnUi { view.showLoadingView() }
                uiEventBus.registerUi("SHOW_SEARCH_PROGRESS", EventBusEvent())
                // Compares with the keyword stored before this task ran; a change resets paging
                // and the first-load handling.
                val isKeywordChanged = keyword != k

                if (isKeywordChanged) {
                    page = 0
                    firstLoad = true
                }
                // Invalid input is stored as an empty string, which searches the default list with
                // the Chats filter.
                keyword = if (isValidKeyword(k)) k else ""
                chatGenericSearchInteractor.search(
                    hashCode(),
                    keyword ?: "",
                    filter = if (!keyword.isNullOrEmpty()) {
                        filterType
                    } else {
                        FilterType.Chats
                    }
                )
            },
            "generic_search_chat_thread",
            if (keyword == null) 0L else 500L,
            "generic_search_chat_thread"
        )
    }

    /**
     * The view's scroll helpers call this. An empty keyword pages the default chat list; otherwise
     * the current filter and the previous searchResult are passed along.
     */
    override fun onLoadMore(position: Int) {
        page++
        lastPosition = position
        if (TextUtils.isEmpty(keyword)) {
            chatGenericSearchInteractor.search(hashCode(), "", page, FilterType.Chats)
        } else {
            chatGenericSearchInteractor.search(hashCode(), keyword, page, filterType, searchResult)
        }
    }

    /**
     * Also cancels a pending delayed search, leaving one that is already running uninterrupted.
     */
    override fun onDestroy() {
        eventHandler.unregister()
        chatGenericSearchInteractor.unregisterBus()
        BackgroundExecutor.cancelAll("generic_search_chat_thread", false)
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }
}
