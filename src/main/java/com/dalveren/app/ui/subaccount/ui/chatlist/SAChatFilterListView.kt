package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.co.R

/**
 * The agent's conversation list with its filter: all conversations or the unread ones, each a
 * page ([SAChatListView]) made the first time it is chosen and kept. The generated subclass
 * (SAChatFilterListView2) inflates sa_chat_filter_list_view, binds the views and clicks and calls
 * [initFilters].
 */
open class SAChatFilterListView(context: Context) : LinearLayout(context) {

    lateinit var filterIcon: ImageView
    lateinit var filterOptionsContainer: View
    lateinit var filterOptionsShadow: View
    lateinit var filterText: TextView
    lateinit var contentView: FrameLayout
    lateinit var unreadFilterText: TextView
    lateinit var allFilterText: TextView

    private val pages = arrayOfNulls<SAChatListView>(2)
    private var selectedPage = -1

    init {
        orientation = VERTICAL
    }

    /** Runs once the views are bound: the list starts with all conversations. */
    fun initFilters() {
        hideFilterOptions()
        showPage(SAChatListView.PAGE_ALL)
    }

    fun toggleFilterOptions() {
        if (filterOptionsContainer.visibility == View.VISIBLE) {
            hideFilterOptions()
        } else {
            filterOptionsContainer.visibility = View.VISIBLE
            filterOptionsShadow.visibility = View.VISIBLE
            filterIcon.rotation = 180f
        }
    }

    fun hideFilterOptions() {
        filterOptionsContainer.visibility = View.GONE
        filterOptionsShadow.visibility = View.GONE
        filterIcon.rotation = 0f
    }

    fun showAllChats() {
        hideFilterOptions()
        showPage(SAChatListView.PAGE_ALL)
    }

    fun showUnreadChats() {
        hideFilterOptions()
        showPage(SAChatListView.PAGE_UNREAD)
    }

    /** The page in sight tracks the conversations it shows. */
    fun reportVisibleConversations() {
        pages.getOrNull(selectedPage)?.reportVisibleConversations()
    }

    private fun showPage(page: Int) {
        if (page == selectedPage) return
        selectedPage = page
        val shown = pages[page] ?: SAChatListRecyclerView.build(context, page).also {
            pages[page] = it
            contentView.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        pages.forEach { it?.visibility = if (it === shown) View.VISIBLE else View.GONE }
        val unread = page == SAChatListView.PAGE_UNREAD
        filterText.setText(if (unread) R.string.sp_label_unread_chats else R.string.sp_label_all_chat)
        allFilterText.isSelected = !unread
        unreadFilterText.isSelected = unread
    }
}
