/*
 * Drives a chat search screen: it turns typed queries into interactor searches, then turns the
 * pages that come back through onPageLoaded into either a default chat list or a list of chat and
 * message sections for SearchChatView. search() filters out invalid queries and runs each accepted
 * one on a named background task, at once for the first query and after a delay for later ones,
 * and resets paging when the query changes. onLoadMore and the reload paths repeat the search with
 * the stored query, page and last pageItems. Pages are matched to this presenter by hashCode, so
 * pages tagged for another requester are ignored.
 */
package com.dalveren.app.ui.chat2.search2

import android.text.TextUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.data.utils.TextHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2.FilterType
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.util.ChatFormatter
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Navigator
import com.dalveren.co.R
import com.dalveren.protocol.action.ChatEntryPoint
import org.androidannotations.api.BackgroundExecutor
import kotlin.math.min

class SearchChatPresenter(
  private val interactor: SearchChatForQueryInteractor2,
  private val uiEventBus: EventBusHelper,
  private val navigator: Navigator
) : BasePresenter2<SearchChatView>(), LoadMoreScrollListener.LoadMoreListener {

  /**
   * Null only before the first search, which search() uses to skip the delay; an invalid query is
   * stored as "".
   */
  private var query: String? = null
  /**
   * Zero-based page index: reset to 0 for a new query and incremented by onLoadMore.
   */
  private var page = 0
  /**
   * Position reported by the scroll listener; updateLoadMore compares it with the list size plus
   * one under the Chats filter.
   */
  private var lastPosition = 0
  /**
   * True until the first page of a new query has set up load-more.
   */
  private var firstLoad = true
  /**
   * Last page turned into search results; it is passed back to the interactor on load-more and
   * reload, and it is null while the default chat list is shown.
   */
  private var pageItems: SearchChatPageItems? = null
  // Set when a new message arrives; checked by refreshIfNeeded()
  private var needsRefresh = false
  /**
   * Registered in onInit and unregistered in onDestroy; its UI part is toggled by onStart and
   * onStop.
   */
  private val eventHandler: EventBusRegistration = EventHandler.get(this)
  var filterType: FilterType = FilterType.None

  /**
   * The query is highlighted in the username, and a tap opens the chat with that user.
   */
  private fun buildChatRow(item: SearchChatItem): SearchItem =
    ConversationSearchItem(
      ChatFormatter.format(ChatFormatter.highlight(item.username, query)),
      item.userAvatar,
      item.message,
      BBTimeHelper.formatTime(item.messageTimestamp, "CO"),
      object : ChatSearchItem.ItemClickListener {
        override fun onClick() {
          openChat(item.userId)
        }
      },
      item.isOfficialShop,
      item.isVerifiedShop,
      item.offerCount,
      item.isUserBanned,
      item.isUserDeleted,
      item.messageStatus,
      item.unreadCount
    )

  /**
   * With 5 chats and some messages, the result is a header with a see-all action plus the first 3
   * chats; with no messages or at most 3 chats, it is a plain header and every chat; null or empty
   * chats give an empty list.
   */
  private fun buildChatSection(chats: List<SearchChatItem>?, hasMessages: Boolean): List<SearchItem> {
    val chatSectionItems = mutableListOf<SearchItem>()
    val displayChats = if (hasMessages && (chats?.size ?: 0) > 3) {
      chatSectionItems.add(
        ChatSearchHeaderItem(
          ResourceHelper.getString(R.string.sp_label_chats),
          object : ChatSearchHeaderItem.TailActionListener {
            override fun onClick() {
              // See-all opens the generic search screen with the same query and the Chats filter,
              // passed as its ordinal.
              ChatGenericSearchActivity_.intentBuilder(view.context)
                .query(query)
                .filterType(FilterType.Chats.ordinal)
                .start()
            }
          },
          ResourceHelper.getString(R.string.sp_see_all)
        )
      )
      // The size is above 3 here, so this is always the first three chats.
      chats?.subList(0, min(3, chats.size))
    } else {
      if (!chats.isNullOrEmpty()) {
        chatSectionItems.add(
          ChatSearchHeaderItem(
            ResourceHelper.getString(R.string.sp_label_chats)
          )
        )
      }
      chats
    }
    displayChats?.forEach { chatItem ->
      chatSectionItems.add(buildChatRow(chatItem))
    }
    return chatSectionItems
  }

  /**
   * The query is highlighted in the message text, and a tap opens the chat at that message with
   * the query.
   */
  private fun buildMessageRow(message: SearchChatItem): SearchItem =
    ChatSearchItem(
      message.username,
      message.userAvatar,
      ChatFormatter.format(ChatFormatter.highlight(message.message, query)),
      BBTimeHelper.formatTime(message.messageTimestamp, "CO"),
      object : ChatSearchItem.ItemClickListener {
        override fun onClick() {
          navigator.openChatAtMessage(
            query,
            message.userId,
            message.messageId,
            ChatEntryPoint.ENTRY_POINT_DIRECT_CHAT.value,
            true
          )
        }
      },
      message.isOfficialShop,
      message.isVerifiedShop
    )

  /**
   * Null or empty messages give an empty section with no header.
   */
  private fun buildMessageSection(messages: List<SearchChatItem>?): List<SearchItem> {
    val messageSectionItems = mutableListOf<SearchItem>()
    if (!messages.isNullOrEmpty()) {
      messageSectionItems.add(
        ChatSearchHeaderItem(
          ResourceHelper.getString(R.string.sp_messages_label)
        )
      )
      messages.forEach { searchChatItem ->
        messageSectionItems.add(buildMessageRow(searchChatItem))
      }
    }
    return messageSectionItems
  }

  /**
   * Stores the page as a side effect, so later load-more and reload calls pass it on; chats come
   * first, and whether any messages exist decides if the chat section is cut to three.
   */
  private fun buildSearchResults(pageItems: SearchChatPageItems): List<SearchItem> {
    this.pageItems = pageItems
    val items = mutableListOf<SearchItem>()
    items.addAll(
      buildChatSection(
        pageItems.chats,
        !pageItems.messages.isNullOrEmpty()
      )
    )
    items.addAll(
      buildMessageSection(
        pageItems.messages
      )
    )
    return items
  }

  /**
   * && binds tighter than ||, so a query is valid when it contains CJK and is non-empty, or has at
   * least 3 characters: "ab" fails, while a single CJK character or "abc" passes.
   */
  private fun isQueryValid(query: String): Boolean =
    TextHelper.containsCjk(query) && query.length >= 1 || query.length >= 3

  /**
   * For the first page of a new query, the view scrolls to the top and load-more resumes. Under
   * the Chats filter, a 20-item list with lastPosition 21 pauses. Outside Chats, hasMoreMessages
   * == false pauses even after a resume.
   */
  private fun updateLoadMore(listSize: Int) {
    if (page == 0 && firstLoad) {
      view.stopLoadMore()
      view.resumeLoadMore()
      firstLoad = false
    } else {
      if (filterType == FilterType.Chats && (listSize + 1) == lastPosition) {
        view.pauseLoadMore()
      } else {
        view.resumeLoadMore()
      }
    }
    if (filterType != FilterType.Chats) {
      if (pageItems?.hasMoreMessages == false) {
        view.pauseLoadMore()
      }
    }
  }

  /**
   * Repeats the current page with the Chats filter and the last pageItems, whatever filterType is
   * set.
   */
  private fun reloadResults() {
    interactor.search(hashCode(), query, page, FilterType.Chats, pageItems)
  }

  fun openChat(userId: Int) {
    navigator.openChat(
      userId,
      ChatEntryPoint.ENTRY_POINT_DIRECT_CHAT.value,
      true
    )
  }

  fun onChatUpdated(chatId: Int) {
    reloadResults()
  }

  /**
   * Reloads only when the count drops to zero or below.
   */
  fun onChatCountChanged(count: Int) {
    if (count <= 0) {
      reloadResults()
    }
  }

  fun refresh() {
    reloadResults()
  }

  fun onNewMessage(message: ChatMessage) {
    needsRefresh = true
  }

  fun onMessagesCleared(message: List<Any>?) {
    needsRefresh = false
  }

  /**
   * Reloads only when onNewMessage has set the flag; only onMessagesCleared clears it.
   */
  fun refreshIfNeeded() {
    if (!needsRefresh) {
      needsRefresh = false
    } else {
      reloadResults()
    }
  }

  /**
   * Does nothing until a page of search results has been built.
   */
  fun clearMessages() {
    pageItems?.let { pageItems ->
      interactor.resetMessages(messages = pageItems.messages)
      reloadResults()
    }
  }

  fun clearQuery() {
    search("")
  }

  /**
   * Accepted pages end by posting HIDE_SEARCH_PROGRESS. Under the Chats filter, messages are
   * dropped, so no message section is built and the chat list is not cut. A page that has data and
   * an error is shown as a list plus a toast.
   */
  fun onPageLoaded(data: SearchChatPageItems) {
    if (data.hashCode != hashCode()) {
      return
    }
    if (filterType == FilterType.Chats) {
      data.messages = null
    }
    when {
      data.hasDataToShow() -> {
        if (data.shouldShowDefaultChatList()) {
          // Cleared so later reloads and load-more calls pass no pageItems.
          pageItems = null
          view.setDefaultChatListItems(data.localChats ?: emptyList())
          updateLoadMore(data.localChats?.size ?: 0)
        } else {
          val items = buildSearchResults(data)
          view.setSearchResultItems(items)
          updateLoadMore(items.size)
        }
        view.showList()
        if (data.didErrorOccur()) {
          view.showToast(data.getApiErrorMessage())
        }
      }
      data.didErrorOccur() -> view.showError()
      else -> view.showEmpty()
    }
    uiEventBus.registerUi(
      "HIDE_SEARCH_PROGRESS",
      EventBusEvent()
    )
  }

  /**
   * Returns early for the same query, or when neither the new query nor the stored one is valid.
   * With "" stored, "ab" is dropped while "abc" is searched; going from "abc" to "ab" stores ""
   * and searches the default list with the Chats filter.
   */
  fun search(query: String?) {
    var query = query ?: ""
    if (this.query == query) {
      return
    }
    val isFirstCall = this.query == null
    val isPrevNonEmptyQueryValid = isQueryValid(this.query ?: "")
    if (!isFirstCall && !isQueryValid(query) && !isPrevNonEmptyQueryValid) {
      return
    }

    // Drops any pending search, so only the latest query runs.
    BackgroundExecutor.cancelAll("generic_search_chat_thread", false)
    // The first search runs at once, later ones are debounced
    BackgroundExecutor.execute(
      {
        // The block runs off the UI thread, so the loading state is posted to it.
        ThreadExecutors.getInstance().runOnUi(
          Runnable {
            view.showLoading()
          }
        )
        uiEventBus.registerUi(
          "SHOW_SEARCH_PROGRESS",
          EventBusEvent()
        )
        // Compared before this.query is updated, so only a changed query resets paging.
        if (!query.equals(this.query)) {
          page = 0
          firstLoad = true
        }
        this.query = if (isQueryValid(query)) query else ""
        query = this.query ?: ""
        interactor.search(
          hashCode(),
          query,
          filterType = if (this.query.isNullOrEmpty()) FilterType.Chats else filterType
        )
      },
      "generic_search_chat_thread",
      if (isFirstCall) 0L else 500L,
      "generic_search_chat_thread"
    )
  }

  /**
   * An empty query pages the default list with the Chats filter and no pageItems; otherwise the
   * current filter and last page are used.
   */
  override fun onLoadMore(lastPosition: Int) {
    page++
    this.lastPosition = lastPosition
    if (TextUtils.isEmpty(query)) {
      interactor.search(
        hashCode(),
        "",
        page,
        FilterType.Chats
      )
    } else {
      interactor.search(hashCode(), query, page, filterType, pageItems)
    }
  }

  override fun onDestroy() {
    eventHandler.unregister()
    // Stops a pending delayed search from running after destroy.
    BackgroundExecutor.cancelAll("generic_search_chat_thread", false)
  }

  override fun onInit() {
    eventHandler.register()
  }

  /**
   * UI events are unregistered on start and registered on stop; SearchChatView calls these two in
   * reverse on attach and detach.
   */
  override fun onStart() {
    super.onStart()
    eventHandler.unregisterUI()
  }

  override fun onStop() {
    super.onStop()
    eventHandler.registerUI()
  }

}
