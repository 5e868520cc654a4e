/*
 * Hosts one RecyclerView (listView) that switches between two adapters, sectioned search results
 * and the default chat list, each with its own LoadMoreScrollListener that reports to the
 * presenter. init injects the view through the context's ChatComponent. setupViews must run after
 * the child views exist and after injection, because it uses the presenter and scope, attaches the
 * presenter and starts the first search. The presenter then drives the view through the show, set
 * and load-more methods. The show methods make the list, empty, loading and error views visible
 * one at a time.
 */
package com.dalveren.app.ui.chat2.search2

import com.dalveren.co.R
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2.FilterType
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatListItemView_
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.LoadingAnimation
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2

open class SearchChatView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) :
  FrameLayout(context, attrs, defStyle), OrderListAdapter.ItemClickListener<ChatItem2> {

  private val searchResultsAdapter: ChatSearchAdapter = ChatSearchAdapter()
  private val defaultChatListAdapter: ChatListAdapter = ChatListAdapter()

  private lateinit var searchResultsLoadMoreHelper: LoadMoreScrollListener
  private lateinit var defaultChatListLoadMoreHelper: LoadMoreScrollListener
  private lateinit var loadingView: View

  /**
   * Passed to presenter.search in setupViews.
   */
  private var initialQuery: String? = ""
  private var filterType = FilterType.None

  lateinit var scope: PresenterScope
  lateinit var presenter: SearchChatPresenter

  /**
   * The filter arrives as an ordinal and is decoded with FilterType.fromOrdinal.
   */
  constructor(context: Context, query: String?, filterType: Int) : this(context) {
    initialQuery = query
    this.filterType = FilterType.fromOrdinal(filterType)
  }

  init {
    // The view fills its parent in both directions.
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // The context must implement Provider2 and its get2() must return a ChatComponent, or this
    // cast throws.
    val chatComponent = (context as Provider2<*>).get2() as ChatComponent
    chatComponent.inject(this)
  }

  fun setupViews() {
    // The search results adapter is attached first.
    requireViewById<RecyclerView>(R.id.listView).run {
      adapter = searchResultsAdapter
      layoutManager = NPALinearLayoutManager(context)
      (itemAnimator as? SimpleItemAnimator)?.let {
        it.supportsChangeAnimations = false
      }
    }
    defaultChatListLoadMoreHelper = LoadMoreScrollListener(
      findViewById(R.id.listView),
      defaultChatListAdapter
    )
    // Any scroll listener already on the list is removed here; the set methods later add the
    // matching helper when they swap adapters.
    requireViewById<RecyclerView>(R.id.listView).clearOnScrollListeners()
    searchResultsLoadMoreHelper = LoadMoreScrollListener(
      findViewById(R.id.listView),
      searchResultsAdapter
    )
    // Centered square loading view, added on top of the other children.
    LoadingAnimation().show(context).let {
      loadingView = it
      val size = SpacingConstants.LOADING_SIZE
      val layoutParams = LayoutParams(size, size).apply {
        gravity = Gravity.CENTER
      }
      addView(loadingView, layoutParams)
    }
    // The presenter is attached and its filter set before the first search, because that search
    // reads filterType and uses the view.
    scope.addPresenter(presenter)
    defaultChatListAdapter.setItemClickListener(this)
    defaultChatListLoadMoreHelper.setLoadMoreListener(presenter)
    searchResultsLoadMoreHelper.setLoadMoreListener(presenter)
    presenter.attach(this)
    presenter.filterType = filterType
    presenter.search(initialQuery)
  }

  /**
   * Calls hideProgress on both helpers; resumeLoadMore calls hideFooter on both.
   */
  fun pauseLoadMore() {
    searchResultsLoadMoreHelper.hideProgress()
    defaultChatListLoadMoreHelper.hideProgress()
  }

  fun resumeLoadMore() {
    searchResultsLoadMoreHelper.hideFooter()
    defaultChatListLoadMoreHelper.hideFooter()
  }

  override fun onItemLongClick(view: View?, item: ChatItem2?) {
  }

  override fun onItemClick(view: View?, item: ChatItem2?, position: Int) {
    if (item != null) {
      presenter.openChat(item.userId)
    }
  }

  /**
   * Scrolls both helpers to the top; the presenter calls this on the first page of a new query.
   */
  fun stopLoadMore() {
    searchResultsLoadMoreHelper.scrollToTop()
    defaultChatListLoadMoreHelper.scrollToTop()
  }

  /**
   * Each of the four views is set to VISIBLE or GONE; omitted flags mean GONE.
   */
  fun setViewsVisibility(
    listVisible: Boolean = false,
    emptyVisible: Boolean = false,
    loadingVisible: Boolean = false,
    errorVisible: Boolean = false
  ) {
    requireViewById<View>(R.id.listView).visibility =
      if (listVisible) {
        View.VISIBLE
      } else {
        View.GONE
      }
    requireViewById<View>(R.id.emptyView).visibility =
      if (emptyVisible) {
        View.VISIBLE
      } else {
        View.GONE
      }
    loadingView.visibility =
      if (loadingVisible) {
        View.VISIBLE
      } else {
        View.GONE
      }
    requireViewById<View>(R.id.errorView).visibility =
      if (errorVisible) {
        View.VISIBLE
      } else {
        View.GONE
      }
  }

  fun showEmpty() {
    setViewsVisibility(false, true, false, false)
  }

  fun showError() {
    setViewsVisibility(false, false, false, true)
  }

  fun showList() {
    setViewsVisibility(true, false, false, false)
  }

  fun showLoading() {
    setViewsVisibility(false, false, true, false)
  }

  fun showToast(message: String?) {
    if (!TextUtils.isEmpty(message)) {
      ToastManager.getInstance().showToast(message)
    }
  }

  /**
   * When the adapter changes, the scroll listeners are replaced with this list's helper so
   * load-more reaches the right list; otherwise the first items.size rows are marked changed.
   */
  fun setDefaultChatListItems(items: List<ChatItem2?>) {
    defaultChatListAdapter.setItems(items)
    requireViewById<RecyclerView>(R.id.listView).let { recyclerView ->
      if (recyclerView.adapter != defaultChatListAdapter) {
        recyclerView.adapter = defaultChatListAdapter
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(defaultChatListLoadMoreHelper)
      } else {
        defaultChatListAdapter.notifyItemRangeChanged(0, items.size)
      }
    }
  }

  /**
   * Same swap as setDefaultChatListItems, for the search results adapter and its helper.
   */
  fun setSearchResultItems(items: List<SearchItem>) {
    searchResultsAdapter.setItems(items)
    requireViewById<RecyclerView>(R.id.listView).let { recyclerView ->
      if (recyclerView.adapter != searchResultsAdapter) {
        recyclerView.adapter = searchResultsAdapter
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(searchResultsLoadMoreHelper)
      } else {
        searchResultsAdapter.notifyItemRangeChanged(0, items.size)
      }
    }
  }

  private class ChatListAdapter : OrderListAdapter<ChatItem2>() {

    /**
     * Item ids come from pChatId; a null item at that position throws.
     */
    override fun getItemIdForPosition(position: Int) =
      getItem(position)!!.pChatId

    override fun createItemView(parent: ViewGroup): View =
      ChatListItemView_.build(parent.context, true)

  }

  interface ChatViewInjector {
    fun inject(searchView: SearchChatView)
  }

  /**
   * Besides the screen's resume and pause (BaseActivity3), the view hands its presenter its shown
   * state, so the search bar's text (its UI events, registered in the presenter's onStop) is heard.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Attaching registers the presenter's UI events through onStop. On detach, onStart runs before
    // super, so they are unregistered before the view leaves the window.
    presenter.onStop()
  }

  override fun onDetachedFromWindow() {
    presenter.onStart()
    super.onDetachedFromWindow()
  }
}
