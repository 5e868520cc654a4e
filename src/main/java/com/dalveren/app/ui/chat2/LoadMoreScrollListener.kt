/*
 * Adds paged loading to a RecyclerView with a LinearLayoutManager. It registers as the list's
 * scroll listener and gives the adapter a ViewProvider that inflates a footer with a spinner. When
 * the user scrolls near the end, it calls the OnLoadMoreListener with the current item count and
 * shows the footer. The visible footer blocks further requests until hideLoading hides it;
 * endLoading only hides the spinner. Picasso requests tagged with the context pause while the list
 * settles.
 */
package com.dalveren.app.ui.chat2

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.base.BaseRecyclerAdapter
import com.dalveren.app.ui.base.BaseRecyclerAdapter.ViewProvider
import com.dalveren.co.R
import com.squareup.picasso.Picasso

class LoadMoreScrollListener(
    recyclerView: RecyclerView,
    adapter: BaseRecyclerAdapter
) : RecyclerView.OnScrollListener() {
    private var endLoadingView: View? = null
    private var loadingView: View? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private val recyclerView: RecyclerView

    init {
        this.recyclerView = recyclerView
        // The footer is inflated lazily through this provider. Until the adapter asks for it, both
        // view fields stay null.
        adapter.onSelected(object : ViewProvider {
            override fun get(): View {
                return createLoadMoreView()
            }
        })
        recyclerView.addOnScrollListener(this)
        hideLoading()
    }

    private fun createLoadMoreView(): View {
        val inflater = LayoutInflater.from(recyclerView.context)
        // Inflated with attachToRoot false, so the adapter decides where the footer goes; both
        // views start hidden.
        endLoadingView = inflater.inflate(R.layout.chat_load_more_layout, recyclerView, false)
        loadingView = endLoadingView?.findViewById(R.id.loading)
        endLoadingView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        return endLoadingView!!
    }

    fun endLoading() {
        Logger2.debug("endLoading")
        loadingView?.visibility = View.GONE
    }

    fun hideLoading() {
        Logger2.debug("hideLoading")
        loadingView?.visibility = View.GONE
        endLoadingView?.visibility = View.GONE
    }

    fun setLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        loadMoreListener = onLoadMoreListener
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val context = this.recyclerView.context
        val picasso = Picasso.with(context)
        // States 0 (idle) and 1 (dragging) resume image loading; settling pauses it, so images are
        // not fetched during a fling.
        if (newState == 0 || newState == 1) {
            picasso.resumeTag(context)
        } else {
            picasso.pauseTag(context)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
            if (lastVisibleItemPosition == -1 || firstVisibleItemPosition == -1) {
                return
            }
            val totalItemCount: Int = layoutManager.itemCount
            // Counts the rows from the last fully visible one to the end. For example, 50 items
            // with the last fully visible at 45 gives 5, which is within the threshold of 10.
            val visibleItemCount: Int = totalItemCount - lastVisibleItemPosition
            // The visible footer is the lock against duplicate requests. When the first item is
            // fully visible at position 0, the list is at its top (or fits on screen), so nothing
            // loads.
            if (visibleItemCount > 10 || firstVisibleItemPosition == 0 || endLoadingView?.visibility == View.VISIBLE) {
                return
            }
            loadMoreListener?.onLoadMore(totalItemCount)
            endLoadingView?.visibility = View.VISIBLE
            loadingView?.visibility = View.VISIBLE
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore(totalItemCount: Int)
    }
}
