package com.dalveren.design.fznativefeatures

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.ItemAdapter
import com.dalveren.design.fznativefeatures.recyclerview.ListItem
import com.dalveren.design.fznativefeatures.search.FZSearchView

/**
 * This View displays a list of items together with a search view.
 * Clicks and input on the items are handled through the callbacks
 * given when the items are created.
 *
 * Usage:
 *
 *  Put the view as layout:
 *
 * <com.dalveren.design.fznativefeatures.FZNativeFeaturesView
 *   android:id="@+id/view_list"
 *   android:layout_width="match_parent"
 *   android:layout_height="match_parent" />
 *
 * Create a list of items, and pass the list to setItems:
 *
 * view_list.setItems(List<ListItem>)
 *
 * See ListItem class for the available items.
 */

class FZNativeFeaturesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * This is assigned in initItems. flashItem only runs from a search callback created there, so
     * it is set by then.
     */
    private lateinit var itemAdapter: ItemAdapter

    /**
     * Returns the position to scroll to so that the item at [position] is shown with two items of margin.
     */
    private fun findScrollTarget(position: Int, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager this falls back to 0, so every search is treated as
        // scrolling down.
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

        // The target overshoots by two in the scroll direction, which leaves two items of margin.
        // Position 10 scrolling down targets 12. Position 1 scrolling up clamps to 0.
        return if (firstVisiblePosition > position) {
            // Scroll up
            (position - 2).coerceAtLeast(0)
        } else {
            // Scroll down
            position + 2
        }
    }

    /**
     * Marks the item as checked after [delay], then unchecks it 600 ms later
     */
    private fun flashItem(position: Int, recyclerView: RecyclerView, delay: Long) {
        recyclerView.postDelayed({
            itemAdapter.setItemChecked(position, true)
            recyclerView.postDelayed({
                itemAdapter.setItemChecked(position, false)
            }, 600)
        }, delay)
    }

    /**
     * The entry point of the views
     *
     * @param items, list of items to initialize
     */
    private fun initItems(items: List<ListItem>) {
        // Calling setItems again rebuilds both children and the adapter from scratch.
        removeAllViews() // remove existing views

        setBackgroundColor(Color.WHITE)
        itemAdapter = ItemAdapter(items)

        val recyclerView = RecyclerView(context)
        recyclerView.apply {
            // The 120 top margin is raw pixels and is not passed through dpToPx. It keeps the list
            // below the search view.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply { topMargin = 120 }
            layoutManager = LinearLayoutManager(context)
            adapter = itemAdapter
        }

        val fzSearchView = FZSearchView(context).apply {
            // Search positions index the same list the adapter holds, so they map straight to
            // rows.
            setSearchItems(items) { position ->
                val targetPosition = findScrollTarget(position, recyclerView)
                smoothScrollToItem(position, targetPosition, recyclerView)
            }
        }

        addView(recyclerView)
        // The search view is added last so it draws above the list.
        addView(fzSearchView)
    }

    /**
     * Smoothly scrolls to [targetPosition], then flashes the item at [position].
     */
    private fun smoothScrollToItem(
        position: Int,
        targetPosition: Int,
        recyclerView: RecyclerView
    ) {
        // With no layout manager set, nothing scrolls or flashes.
        recyclerView.layoutManager?.let {
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun onTargetFound(
                    targetView: View,
                    state: RecyclerView.State,
                    action: RecyclerView.SmoothScroller.Action
                ) {
                    super.onTargetFound(targetView, state, action)

                    // Flash the item once the remaining scroll has run
                    flashItem(position, recyclerView, action.duration.toLong())
                }

                // This is 56 / densityDpi ms per pixel. At 420 dpi a pixel takes about 0.133 ms,
                // so one inch takes 56 ms. Null metrics give 0.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    // Scroll speed of 56 ms per inch
                    @Suppress("MagicNumber")
                    return displayMetrics?.let { 56f / it.densityDpi } ?: 0f
                }
            }.apply { this.targetPosition = targetPosition }
            it.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Used to initialize items
     *
     * @param items, list of items to initialize
     */
    fun setItems(items: List<ListItem>) {
        initItems(items)
    }
}
