/*
 * Drives load-more indicators for a chat RecyclerView. On creation it hands the adapter providers
 * that inflate header and footer indicator views, hides those views, and registers itself as a
 * scroll listener. While the list is dragged or settling under a LinearLayoutManager, onScrolled
 * shows enabled indicators. Near the top or bottom it fires the LoadMoreCallback once and latches
 * a triggered flag, which callers must clear with resetHeader, resetFooter or reset before that
 * side can fire again. Scroll state changes also pause or resume Picasso requests tagged with the
 * context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.base.BaseRecyclerAdapter
import com.dalveren.co.R
import com.squareup.picasso.Picasso

class LoadMoreScrollListener(
  private val recyclerView: RecyclerView,
  adapter: BaseRecyclerAdapter
) : RecyclerView.OnScrollListener() {

  // header footer
  private var headerViews = mutableListOf<View>()
  private var footerViews = mutableListOf<View>()
  private var headerEnabled = false
  private var footerEnabled = false
  /**
   * Set to true when the header callback fires, and blocks further header callbacks until a reset
   * method clears it.
   */
  private var headerTriggered = false
  private var footerTriggered = false

  // callbacks
  private var wrappedListener: RecyclerView.OnScrollListener? = null
  private var listener: LoadMoreCallback? = null

  // scroll state
  private var scrollState: Int = 0

  /**
   * The lists start empty and fill only when the adapter calls these providers, so hideAllViews
   * has nothing to hide yet, and later views take their visibility from createHeaderView and
   * createFooterView.
   */
  init {
    // register header and footer provider.
    adapter.setHeaderProvider(object : BaseRecyclerAdapter.ViewProvider {
      override fun get(): View = createHeaderView()
    })

    adapter.onSelected(object : BaseRecyclerAdapter.ViewProvider {
      override fun get(): View = createFooterView()
    })

    hideAllViews()
    recyclerView.addOnScrollListener(this@LoadMoreScrollListener)
  }

  val isHeaderTriggered get() = headerTriggered
  val isFooterTriggered get() = footerTriggered

  fun resetHeader() {
    headerTriggered = false
    hideViews(headerViews)
  }

  fun resetFooter() {
    footerTriggered = false
    hideViews(footerViews)
  }

  /**
   * Picasso requests tagged with this context run while the list is idle or dragging, and are
   * paused during settling, the only other state that reaches the else branch.
   */
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    val context = this.recyclerView.context
    val picasso = Picasso.with(context)

    when (newState) {
      RecyclerView.SCROLL_STATE_IDLE,
      RecyclerView.SCROLL_STATE_DRAGGING -> {
        picasso.resumeTag(context)
      }
      else -> {
        picasso.pauseTag(context)
      }
    }

    // Stored because onScrolled gets no state argument; it uses this value to ignore scrolls that
    // happen while idle.
    scrollState = newState
    wrappedListener?.onScrollStateChanged(recyclerView, newState)
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val manager = recyclerView.layoutManager
    if (manager is LinearLayoutManager) {
      // only react while the user drags or the list settles
      if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING ||
        scrollState == RecyclerView.SCROLL_STATE_SETTLING
      ) {

        // Both calls return -1 when no item is fully visible, and -1 passes both the first <= 5
        // check and the first != 0 check below.
        val first = manager.findFirstCompletelyVisibleItemPosition()
        val last = manager.findLastCompletelyVisibleItemPosition()
        val count = manager.itemCount

        // With 50 items and last = 45 the offset is 5, so headers may show; the offset is 1 only
        // when the final item (49) is fully visible.
        val endItemOffset = count - last
        if (endItemOffset > 1) {
          if (headerEnabled) {
            for (header in headerViews) {
              if (header.visibility != View.VISIBLE) {
                showView(header)
              }
            }
          }
          // Header loading is requested once the first fully visible item is within the top six
          // positions (0 to 5).
          if (first <= 5) {
            updateHeader()
          }
        }
        // Footers are handled only when item 0 is not the first fully visible item, meaning the
        // list is not resting at its very start.
        if (first != 0) {
          if (footerEnabled) {
            for (footer in footerViews) {
              if (footer.visibility != View.VISIBLE) {
                showView(footer)
              }
            }
          }
          // With 50 items, last = 44 or more (the bottom six positions) requests the footer.
          if (last >= (count - 6)) {
            updateFooter()
          }
        }
      }
    }
    wrappedListener?.onScrolled(recyclerView, dx, dy)
  }

  fun reset() {
    headerTriggered = false
    footerTriggered = false
    hideAllViews()
  }

  fun setHeaderEnabled(enabled: Boolean) {
    headerEnabled = enabled
  }

  fun setFooterEnabled(enabled: Boolean) {
    footerEnabled = enabled
  }

  fun setListener(listener: LoadMoreCallback?) {
    this.listener = listener
  }

  /**
   * Collapses the view to a height of one pixel and marks it GONE; showView undoes both with
   * WRAP_CONTENT and VISIBLE.
   */
  private fun hideView(releaseView: View) {
    if (releaseView.layoutParams == null) {
      releaseView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, 1
      )
    } else {
      releaseView.layoutParams.height = 1
    }
    releaseView.visibility = View.GONE
  }

  private fun hideViews(views: List<View>) {
    for (view in views) {
      hideView(view)
    }
  }

  private fun hideAllViews() {
    hideViews(footerViews)
    hideViews(headerViews)
  }

  /**
   * Returns true for an empty list, so the trigger checks still pass before any view has been
   * created.
   */
  private fun areAllVisible(views: List<View>): Boolean {
    return views.all { it.visibility == View.VISIBLE }
  }

  /**
   * Fires onFooterTriggered only when every footer view is shown, footers are enabled and no
   * trigger is pending. A disabled footer is hidden instead, and a footer that has already
   * triggered is left as it is.
   */
  private fun updateFooter() {
    if (areAllVisible(footerViews) && footerEnabled && !footerTriggered) {
      footerTriggered = true
      listener?.onFooterTriggered()
    } else if (!footerEnabled) {
      hideViews(footerViews)
    }
  }

  private fun updateHeader() {
    if (areAllVisible(headerViews) && headerEnabled && !headerTriggered) {
      headerTriggered = true
      listener?.onHeaderTriggered()
    } else if (!headerEnabled) {
      hideViews(headerViews)
    }
  }

  fun incrementPosition(position: Int): Int {
    return position + 1
  }

  private fun createFooterView(): View {
    val view = LayoutInflater.from(recyclerView.context)
      .inflate(R.layout.chat_load_more_layout, recyclerView, false)
    // A new footer copies the visibility of the footer created before it. It is hidden when it is
    // the first footer or when the previous one was not visible; otherwise it keeps the visibility
    // it was inflated with.
    val lastItem = footerViews.getOrNull(footerViews.lastIndex)

    // when last item visibility is not visible we can hide it
    if (lastItem == null || lastItem.visibility != View.VISIBLE) {
      hideView(view)
    }
    footerViews.add(view)
    return view
  }

  private fun createHeaderView(): View {
    val view = LayoutInflater.from(recyclerView.context)
      .inflate(R.layout.chat_load_more_layout, recyclerView, false)

    // Uses the same rule as createFooterView: the new header keeps its inflated visibility only
    // when the previous header is visible.
    val lastItem = headerViews.getOrNull(headerViews.lastIndex)
    if (lastItem == null || lastItem.visibility != View.VISIBLE) {
      hideView(view)
    }

    headerViews.add(view)
    return view
  }

  private fun showView(releaseView: View) {
    if (releaseView.layoutParams == null) {
      releaseView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    } else {
      releaseView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
    releaseView.visibility = View.VISIBLE
  }

  interface LoadMoreCallback {
    fun onFooterTriggered()
    fun onHeaderTriggered()
  }
}
