/*
 * A RelativeLayout that shows a shop's selectable products and serves as the ProductListView for
 * ProductListPresenter. Its fields are injected during construction through the ChatView taken
 * from the hosting context. setupViews must then run before any view callback, because it binds
 * and attaches the presenter, creates the adapter and the load-more listener, and starts the first
 * load. After that the presenter drives the list, empty text and scrolling through the view
 * methods. The send button's label and action follow the size of the activity's shared item cache,
 * and child views are found by id once and cached.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.helper.PermissionUtils
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.OrderListAdapter
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ProductListLayout(
    context: Context,
    private val shopId: Int,
    private val region: String
) : RelativeLayout(context), ProductListView {

    init {
        // The cast throws if the context is not a Provider2; if get() is not a ChatView, injection
        // is skipped and the lateinit fields stay unset.
        val chatActivity = context as Provider2<*>
        (chatActivity.get() as? ChatView)?.inject(this)
    }

    /**
     * Created on first use in getChildView rather than here.
     */
    private lateinit var viewCache: HashMap<Int, View>
    private lateinit var mLoadMoreHelper: LoadMoreScrollListener
    private lateinit var mAdapter: ProductAdapter
    /**
     * This field and the two below are set by injection; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: ProductListPresenter
    lateinit var mActionBar: ActionBarController
    lateinit var mScope: PresenterScope

    override fun showItems(data: List<ItemDetail>) {
        // The adapter's items are replaced and the whole list is redrawn.
        mAdapter.setItems(data)
        mAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        // Example: with 3 cached items the button shows the send label formatted with 3 and the
        // primary background, and a click tracks 3, sets RESULT_OK and finishes; with none it is
        // disabled and has no listener.
        val cache = SubAccountProductActivity.itemCache
        val itemCount = cache.size
        if (itemCount > 0) {
            (getChildView(R.id.sendLinkBtn) as Button).text = ResourceHelper.getFormattedString(R.string.sp_send_link, itemCount)
            (getChildView(R.id.sendLinkBtn) as Button).setBackgroundResource(R.drawable.btn_primary)
            (getChildView(R.id.sendLinkBtn) as Button).setOnClickListener {
                // The count captured when hideLoading ran, not the cache size at click time.
                SubaccountChatTracker.trackProductSelectSend(itemCount)
                (context as Activity).setResult(Activity.RESULT_OK)
                (context as Activity).finish()
            }
        } else {
            (getChildView(R.id.sendLinkBtn) as Button).text = ResourceHelper.getFormattedString(R.string.sp_send_link, 0)
            (getChildView(R.id.sendLinkBtn) as Button).setBackgroundResource(R.drawable.btn_disabled)
            (getChildView(R.id.sendLinkBtn) as Button).setOnClickListener(null)
        }
    }

    override fun showEmpty() {
        mLoadMoreHelper.hideProgress()
    }

    override fun clearList() {
        mLoadMoreHelper.hideFooter()
    }

    override fun runOnUi(runnable: Runnable) {
        // Each runnable runs half a second later; together with the presenter's cancel flag, this
        // holds back a search until typing pauses.
        this.postDelayed(runnable, 500)
    }

    override fun showRetry() {
        // The empty view's text depends on whether the presenter holds a non-empty keyword.
        if (mPresenter.isKeywordSearch()) {
            (getChildView(R.id.emptyText) as TextView).setText(R.string.sp_search_product_not_found)
        } else {
            (getChildView(R.id.emptyText) as TextView).setText(R.string.sp_no_product_yet)
        }
    }

    override fun refresh() {
        mLoadMoreHelper.scrollToTop()
    }

    fun setupViews() {
        // The presenter is bound and attached before initialize, which already calls back into
        // this view.
        mScope.bind(mPresenter)
        mPresenter.attach(this)

        mActionBar.setSearchPlaceholder(ResourceHelper.getString(R.string.sp_search_product))
        (getChildView(R.id.sendLinkPanel) as RelativeLayout).visibility = View.VISIBLE
        (getChildView(R.id.sendLinkBtn) as Button).text =
            ResourceHelper.getFormattedString(R.string.sp_send_link, 0)
        (getChildView(R.id.sendLinkBtn) as Button).setBackgroundResource(R.drawable.btn_disabled)
        // The adapter is created first because the empty-view binding and the load-more listener
        // both take it.
        mAdapter = ProductAdapter()
        PermissionUtils.bindEmptyView(getChildView(R.id.list) as RecyclerView,
            getChildView(R.id.emptyView) as RelativeLayout, mAdapter)
        val manager = NPALinearLayoutManager(context)
        (getChildView(R.id.list) as RecyclerView).layoutManager = manager
        (getChildView(R.id.list) as RecyclerView).itemAnimator?.run {
            // Change animations are turned off for rows whose contents change.
            if (this is SimpleItemAnimator) {
                this.supportsChangeAnimations = false
            }
        }
        mLoadMoreHelper = LoadMoreScrollListener(getChildView(R.id.list) as RecyclerView, mAdapter)
        // The presenter receives the onLoadMore callbacks when the list nears its end.
        mLoadMoreHelper.setLoadMoreListener(mPresenter)
        (getChildView(R.id.list) as RecyclerView).adapter = mAdapter
        // The first page always starts at offset 0.
        mPresenter.initialize(shopId, region, 0)
    }

    // Looks up a child view by id, caching the result.
    fun getChildView(key: Int): View? {
        if (!::viewCache.isInitialized) {
            viewCache = HashMap()
        }
        // Entries are never removed, so the first view found for an id is returned for the
        // layout's lifetime.
        return if (viewCache[key] != null) {
            viewCache[key]
        } else {
            // requireViewById throws if no view has this id.
            val view = requireViewById<View>(key)
            viewCache[key] = view
            view
        }
    }

    /**
     * Reuses OrderListAdapter and builds each row as a ProductSelectItemView_.
     */
    class ProductAdapter : OrderListAdapter<ItemDetail>() {

        override fun createItemView(parent: ViewGroup): View {
            return ProductSelectItemView_.build(parent.context, true)
        }
    }
}
