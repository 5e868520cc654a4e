/*
 * Shows a search-result bar that steps through the message ids of matches and reports each step to
 * a listener. showSearchResults copies the loaded ids, the current index and the total match count
 * into the view and refreshes button dimming and the result text. The older and newer buttons move
 * searchIndex one step and call onNavigateToMessage with the id at the new position. When the
 * older button is pressed at the end of the loaded ids and fewer ids are loaded than totalResults,
 * onLoadMore is called instead. clearSearch hides the bar and resets all state.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ext.dim
import com.dalveren.app.ext.setOnClickListenerWithDelay
import com.dalveren.app.ext.show
import com.dalveren.co.R

class ChatSearchNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface SearchNavigationListener {
        fun onLoadMore()
        fun onNavigateToMessage(id: Long)
    }

    private val searchResultMsgIds: MutableList<Long> = ArrayList()
    var searchNavigationListener: SearchNavigationListener? = null

    /**
     * -1 means no result is selected; only showSearchResults, clearSearch and the buttons change
     * it.
     */
    var searchIndex: Int = -1
        private set

    private var totalResults: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_search_navigation_layout, this)

        requireViewById<ImageButton>(R.id.imv_go_to_older).setOnClickListenerWithDelay(
            {
                val lastIndex = searchResultMsgIds.size - 1
                // Steps only from 0 to size − 2: with 3 loaded ids, index 1 moves to 2, while
                // index 2 or -1 falls through to the load-more check.
                if (searchIndex in 0 until lastIndex) {
                    searchIndex++
                    searchNavigationListener?.onNavigateToMessage(searchResultMsgIds[searchIndex])
                } else if (searchResultMsgIds.size < totalResults) {
                    // Reached the end of the loaded results; ask for more
                    searchNavigationListener?.onLoadMore()
                }
                updateButtons()
            }, 500
        )

        requireViewById<ImageButton>(R.id.imv_go_to_newer).setOnClickListenerWithDelay(
            {
                val size = searchResultMsgIds.size
                // Index 0 cannot move further; with 3 ids, index 2 moves to 1.
                if (searchIndex in 1 until size) {
                    searchIndex--
                    searchNavigationListener?.onNavigateToMessage(searchResultMsgIds[searchIndex])
                }
                updateButtons()
            }, 500
        )
    }

    private fun updateButtons() {
        // With at most one loaded id both buttons stay dimmed; otherwise the newer button is
        // dimmed at index 0 or below and the older one at totalResults − 1 or beyond.
        if (searchResultMsgIds.size <= 1) {
            requireViewById<ImageButton>(R.id.imv_go_to_newer).dim(0.3f)
            requireViewById<ImageButton>(R.id.imv_go_to_older).dim(0.3f)
        } else {
            when {
                searchIndex <= 0 -> {
                    requireViewById<ImageButton>(R.id.imv_go_to_newer).dim(0.3f)
                    requireViewById<ImageButton>(R.id.imv_go_to_older).show()
                }
                searchIndex >= totalResults - 1 -> {
                    requireViewById<ImageButton>(R.id.imv_go_to_newer).show()
                    requireViewById<ImageButton>(R.id.imv_go_to_older).dim(0.3f)
                }
                else -> {
                    requireViewById<ImageButton>(R.id.imv_go_to_newer).show()
                    requireViewById<ImageButton>(R.id.imv_go_to_older).show()
                }
            }
        }

        // The result text depends only on totalResults, not on how many ids are loaded.
        requireViewById<TextView>(R.id.tv_matched_result).text = if (totalResults != 0) {
            ResourceHelper.getString(R.string.sp_search_preview_result_found)
        } else {
            ResourceHelper.getString(R.string.sp_search_preview_no_matches)
        }
    }

    fun clearSearch() {
        requireViewById<LinearLayout>(R.id.preview_container).visibility = View.GONE
        searchResultMsgIds.clear()
        searchIndex = -1
        totalResults = 0
    }

    fun showSearchResults(searchIndex: Int, searchResultMsgIds: List<Long>, totalResults: Int) {
        requireViewById<LinearLayout>(R.id.preview_container).visibility = View.VISIBLE
        this.searchResultMsgIds.clear()
        // The ids are copied into this view's own list, so the caller's list is not kept.
        this.searchResultMsgIds.addAll(searchResultMsgIds)
        this.searchIndex = searchIndex
        this.totalResults = totalResults

        updateButtons()
    }
}
