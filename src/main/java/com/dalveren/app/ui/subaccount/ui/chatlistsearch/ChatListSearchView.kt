/*
 * Full-size FrameLayout that shows results from ChatListSearchPresenter in one RecyclerView,
 * switching between a search-results adapter and a default chat list adapter. Its dependencies
 * come from the hosting context's ChatView component. setupViews wires the adapters, two load-more
 * scroll helpers and the presenter before starting the first search. After that the presenter
 * drives the view through the show*, load-more and set*Items methods, and only the scroll helper
 * that matches the installed adapter stays attached.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import com.dalveren.co.R
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.LoadingAnimation
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.subaccount.domain.interactor.FilterType
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListItemView_
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2

/**
 * keyword and filterTypeCode are the initial query and FilterType code that setupViews hands to
 * the presenter.
 */
open class ChatListSearchView constructor(
    context: Context,
    private val keyword: String,
    private val filterTypeCode: Int
) : FrameLayout(context), OrderListAdapter.ItemClickListener<ConversationItem> {

    private val searchAdapter = ChatSearchAdapter()
    private val chatListAdapter = DefaultChatListAdapter()

    /**
     * setupViews reads scope and presenter, so both must be assigned before it runs, or the
     * lateinit access throws.
     */
    lateinit var scope: PresenterScope
    private lateinit var searchResultsLoadMoreHelper: LoadMoreScrollListener
    private lateinit var defaultChatListLoadMoreHelper: LoadMoreScrollListener

    private lateinit var loadingView: View
    lateinit var presenter: ChatListSearchPresenter

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The context must implement Provider2 or this cast throws. If its component is not a
        // ChatView, nothing is injected.
        val chatView: ChatView? = (context as Provider2<*>).component() as? ChatView
        chatView?.inject(this)
    }

    /**
     * Expects a RecyclerView with R.id.listView to exist already, and starts with the search
     * adapter installed.
     */
    open fun setupViews() {
        requireViewById<RecyclerView>(R.id.listView).adapter = searchAdapter
        requireViewById<RecyclerView>(R.id.listView).layoutManager = NPALinearLayoutManager(context)
        (requireViewById<RecyclerView>(R.id.listView).itemAnimator as? SimpleItemAnimator)
            ?.apply { supportsChangeAnimations = false }
        defaultChatListLoadMoreHelper = LoadMoreScrollListener(
            findViewById(R.id.listView),
            chatListAdapter
        )
        // Clears whatever scroll listeners the list already has before the search helper is
        // created. The set*Items methods later attach the helper that matches the adapter they
        // install.
        requireViewById<RecyclerView>(R.id.listView).clearOnScrollListeners()
        searchResultsLoadMoreHelper = LoadMoreScrollListener(findViewById(R.id.listView), searchAdapter)
        loadingView = LoadingAnimation().show(context)
        val size = SpacingConstants.loadingViewSize
        addView(loadingView, LayoutParams(size, size).also {
            it.gravity = Gravity.CENTER
        })

        scope.bind(presenter)
        chatListAdapter.setItemClickListener(this)
        defaultChatListLoadMoreHelper.setLoadMoreListener(presenter)
        searchResultsLoadMoreHelper.setLoadMoreListener(presenter)

        // attach comes before performSearch because the search task calls back into the view.
        // filterType is set before performSearch so that the task reads the right filter.
        presenter.attach(this)
        presenter.filterType = FilterType.getFilter(filterTypeCode)
        presenter.performSearch(keyword)
    }

    /**
     * Acts on both helpers, so it works whichever adapter is currently installed.
     */
    open fun stopLoadMore() {
        searchResultsLoadMoreHelper.hideProgress()
        defaultChatListLoadMoreHelper.hideProgress()
    }

    open fun resumeLoadMore() {
        searchResultsLoadMoreHelper.hideFooter()
        defaultChatListLoadMoreHelper.hideFooter()
    }

    /**
     * Rows of the default list open the conversation at its last active time.
     */
    override fun onItemClick(v: View, item: ConversationItem, position: Int) {
        presenter.jumpToMessage(
            item.chatType,
            item.conversationId,
            item.lastActiveTime
        )
    }

    override fun onItemLongClick(v: View, item: ConversationItem) {
        // do nothing
    }

    /**
     * The presenter calls this and then resumeLoadMore on the first page for a new keyword, which
     * returns the list to the top.
     */
    open fun pauseLoadMore() {
        searchResultsLoadMoreHelper.scrollToTop()
        defaultChatListLoadMoreHelper.scrollToTop()
    }

    /**
     * Each show* method passes one flag and the others default to false, so exactly one of the
     * four views is visible.
     */
    open fun setViewsVisibility(
        listVisible: Boolean = false,
        emptyVisible: Boolean = false,
        loadingVisible: Boolean = false,
        errorVisible: Boolean = false
    ) {
        requireViewById<View>(R.id.listView).visibility = if (listVisible) VISIBLE else GONE
        requireViewById<View>(R.id.emptyView).visibility = if (emptyVisible) VISIBLE else GONE
        loadingView.visibility = if (loadingVisible) VISIBLE else GONE
        requireViewById<View>(R.id.errorView).visibility = if (errorVisible) VISIBLE else GONE
    }

    open fun showEmptyView() {
        setViewsVisibility(emptyVisible = true)
    }

    open fun showErrorView() {
        setViewsVisibility(errorVisible = true)
    }

    open fun showListView() {
        setViewsVisibility(listVisible = true)
    }

    open fun showLoadingView() {
        setViewsVisibility(loadingVisible = true)
    }

    open fun showToast(message: String) {
        ToastManager.getInstance().showToast(message)
    }

    /**
     * Installing the default adapter replaces every scroll listener so that only the default
     * helper pages. If that adapter is already installed, the existing rows are only marked as
     * changed.
     */
    open fun setDefaultChatListItems(items: List<ConversationItem>) {
        chatListAdapter.setItems(items)
        if (requireViewById<RecyclerView>(R.id.listView).adapter != chatListAdapter) {
            requireViewById<RecyclerView>(R.id.listView).adapter = chatListAdapter
            requireViewById<RecyclerView>(R.id.listView).clearOnScrollListeners()
            requireViewById<RecyclerView>(R.id.listView).addOnScrollListener(
                defaultChatListLoadMoreHelper
            )
        } else {
            chatListAdapter.notifyItemRangeChanged(0, items.size)
        }
    }

    /**
     * Does the same swap as setDefaultChatListItems, for the search adapter and its helper.
     */
    open fun setSearchResultItems(items: List<ChatSearchItem>) {
        searchAdapter.setItems(items)
        if (requireViewById<RecyclerView>(R.id.listView).adapter != searchAdapter) {
            requireViewById<RecyclerView>(R.id.listView).adapter = searchAdapter
            requireViewById<RecyclerView>(R.id.listView).clearOnScrollListeners()
            requireViewById<RecyclerView>(R.id.listView).addOnScrollListener(
                searchResultsLoadMoreHelper
            )
        } else {
            searchAdapter.notifyItemRangeChanged(0, items.size)
        }
    }

    /**
     * Backs the list shown for an empty query. Stable ids come from conversationId, and a position
     * with no item gets 0.
     */
    private class DefaultChatListAdapter : OrderListAdapter<ConversationItem>() {

        override fun getItemIdForPosition(position: Int): Long {
            val item = getItem(position)
            return item?.conversationId ?: 0L
        }

        override fun createItemView(parent: ViewGroup): View {
            val itemView = SAChatListItemView_.build(
                parent.context,
                true
            )
            return itemView
        }
    }
}
