/*
 * Watches a RecyclerView's scrolling to show top and bottom "load more" views and to call a
 * LoadMoreCallback when one of them first appears. The constructor registers itself as a scroll
 * listener and hands the adapter two view providers, which inflate the indicator views and keep
 * them in topView and bottomView. onScrolled compares the completely visible range with
 * DISTANCE_FROM_END to choose which indicator to update. An indicator's visibility marks a load in
 * progress, so a callback fires again only after the caller hides that view. Scroll state also
 * pauses or resumes Picasso requests tagged with the context, and all events are forwarded to an
 * optional external listener.
 */
package com.dalveren.app.ui.common.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.BaseRecyclerAdapter
import com.dalveren.co.R
import com.squareup.picasso.Picasso

class LoadMoreScrollListener(private val recyclerView: RecyclerView, private val adapter: BaseRecyclerAdapter) :
    RecyclerView.OnScrollListener() {

    /**
     * Threshold counted in adapter positions, used for both the first-visible and distance-to-end
     * checks.
     */
    private val DISTANCE_FROM_END = 15
    private var topLoadMoreEnabled = false

    private var bottomLoadMoreEnabled = false

    private var externalScrollListener: RecyclerView.OnScrollListener? = null

    private var loadMoreListener: LoadMoreCallback? = null

    private var topView: View? = null

    private var bottomView: View? = null

    init {
        // The view built through the header provider is kept as bottomView, while the one built
        // through onSelected is kept as topView.
        adapter.setHeaderProvider(object : BaseRecyclerAdapter.ViewProvider {
            override fun get(): View {
                return createBottomView()
            }
        })
        adapter.onSelected(object : BaseRecyclerAdapter.ViewProvider {
            override fun get(): View {
                return createTopView()
            }
        })
        // Only views the adapter has already built are affected, because both fields start null.
        hideLoadMoreViews()
        recyclerView.addOnScrollListener(this)
    }

    private fun getTopView(): View? {
        return topView
    }

    private fun getBottomView(): View? {
        return bottomView
    }

    /**
     * A 1 pixel height plus GONE collapses the row, and it also resets the visibility check that
     * gates the next callback.
     */
    private fun hideView(v: View) {
        if (v.layoutParams == null) {
            v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        } else {
            v.layoutParams.height = 1
        }
        v.visibility = View.GONE
    }

    private fun updateTopLoadMore() {
        val view = getTopView()
        if (view != null) {
            // The callback fires only on the hidden-to-visible change while enabled, so repeated
            // scroll events during one load do not call it again.
            if (view.visibility != View.VISIBLE && topLoadMoreEnabled) {
                showView(view)
                loadMoreListener?.onTopLoadMore()
            } else if (!topLoadMoreEnabled) {
                hideView(view)
            }
        }
    }

    private fun updateBottomLoadMore() {
        val view = getBottomView()
        if (view != null) {
            if (view.visibility != View.VISIBLE && bottomLoadMoreEnabled) {
                showView(view)
                loadMoreListener?.onBottomLoadMore()
            } else if (!bottomLoadMoreEnabled) {
                hideView(view)
            }
        }
    }

    private fun createTopView(): View {
        return LayoutInflater.from(recyclerView.context).inflate(R.layout.chat_load_more_layout, recyclerView, false)
            .also { hideView(it) }.also {
                topView = it
            }
    }

    private fun createBottomView(): View {
        return LayoutInflater.from(recyclerView.context).inflate(R.layout.chat_load_more_layout, recyclerView, false)
            .also { hideView(it) }.also {
                bottomView = it
            }
    }

    private fun showView(v: View) {
        if (v.layoutParams == null) {
            v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            v.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        v.visibility = View.VISIBLE
    }

    fun hideBottomView() {
        getBottomView()?.let { hideView(it) }
    }

    fun hideTopView() {
        getTopView()?.let { hideView(it) }
    }

    fun hideLoadMoreViews() {
        getTopView()?.let { hideView(it) }
        getBottomView()?.let { hideView(it) }
    }

    fun resetLoadMore() {
        hideLoadMoreViews()
    }

    fun setExternalScrollListener(listener: RecyclerView.OnScrollListener) {
        externalScrollListener = listener
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = this.recyclerView.context
        val pc = Picasso.with(context)
        // Image loading resumes while the user drags or the list is idle, and pauses during other
        // states such as settling.
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_IDLE -> pc.resumeTag(context)
            else -> pc.pauseTag(context)
        }
        externalScrollListener?.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Both of these calls return -1 when no item is completely visible, and the updates
            // below are then skipped.
            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val itemCount = layoutManager.itemCount
            if (firstCompletelyVisibleItemPosition != -1 && lastCompletelyVisibleItemPosition != -1) {
                // For example, itemCount 50, first 3 and last 10 give diffBottom 40: the bottom
                // indicator updates because first is at most 15, and the top one does not because
                // 40 exceeds 15.
                val diffBottom = itemCount - lastCompletelyVisibleItemPosition
                if (diffBottom > 1 && firstCompletelyVisibleItemPosition <= DISTANCE_FROM_END) {
                    updateBottomLoadMore()
                }
                // With itemCount 50, first 38 and last 45, diffBottom is 5, so only the top
                // indicator updates. A first position of 0 never triggers it.
                if (firstCompletelyVisibleItemPosition != 0 && diffBottom <= DISTANCE_FROM_END) {
                    updateTopLoadMore()
                }
            }
        }
        externalScrollListener?.onScrolled(recyclerView, dx, dy)
    }

    fun setBottomLoadMoreEnabled(enabled: Boolean) {
        bottomLoadMoreEnabled = enabled
    }

    fun setTopLoadMoreEnabled(enabled: Boolean) {
        topLoadMoreEnabled = enabled
    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreCallback?) {
        this.loadMoreListener = loadMoreListener
    }

    /**
     * Adds one to a position, so 0 maps to 1.
     */
    fun offsetPosition(wrappedPosition: Int): Int {
        return wrappedPosition + 1
    }

    interface LoadMoreCallback {
        fun onTopLoadMore()

        fun onBottomLoadMore()
    }
}
