package com.dalveren.app.ui.chat2

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.ext.setVisible
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.friends.FriendsModule
import com.dalveren.hamster.sg.monitor.fps.PageTracking
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo

/**
 * Hosts three chat filters keyed by selectedFilter: 0 is recent, 1 is unread, and any other value
 * is unreplied.
 */
open class ChatAllTabView(context: Context , private val showUnrepliedFilter: Boolean , private val trackingEnabled: Boolean) : TabCell(context) {

    lateinit var featureToggleManager: FeatureToggleManager

    private var recentChatPanel: ChatListView2? = null

    private var unreadChatPanel: ChatListView2? = null

    private var unrepliedChatPanel: ChatListView2? = null

    lateinit var filterIcon: ImageView

    lateinit var emptyChatPanel: View

    lateinit var emptyChatText: TextView

    lateinit var emptyChatHistoryPanel: View

    lateinit var emptyChatHistoryMainLabel: View

    lateinit var emptyChatHistorySubLabel: TextView

    lateinit var emptyChatHistoryContactsButton: View

    lateinit var filterOptionsContainer: View

    lateinit var recentFilterSelected: View

    lateinit var unreadFilterSelected: View

    lateinit var unrepliedFilterSelected: View

    lateinit var filterText: TextView

    lateinit var listChatPanel: FrameLayout

    var selectedFilter: Int = 0
        private set

    lateinit var friendsModule: FriendsModule

    private val fpsInfoProvider = ContextFpsInfoProvider(context)

    init {
        // The context must implement Provider2 and return an Injector, or construction throws
        // ClassCastException. Injection runs before any other setup.
        val injector = (context as Provider2<*>).get() as Injector
        injector.inject(this)
    }

    private fun showEmptyChatHistory() {
        this.unreadChatPanel?.visibility = View.GONE
        this.recentChatPanel?.visibility = View.GONE
        this.unrepliedChatPanel?.visibility = View.GONE
        this.emptyChatPanel.visibility = View.GONE
        this.emptyChatHistoryPanel.visibility = View.VISIBLE
        // With the friends contact list disabled, only the sub label shows, and its text says
        // there is no history. Otherwise the contacts entry is offered as well.
        if (!this.friendsModule.isFriendsContactListEnabled()) {
            this.emptyChatHistoryMainLabel.visibility = View.GONE
            this.emptyChatHistoryContactsButton.visibility = View.GONE
            this.emptyChatHistorySubLabel.setText(R.string.sp_no_chat_history)
        } else {
            this.emptyChatHistoryMainLabel.visibility = View.VISIBLE
            this.emptyChatHistoryContactsButton.visibility = View.VISIBLE
            this.emptyChatHistorySubLabel.setText(R.string.sp_no_chat_starting)
        }
    }

    private fun showNoUnreadChat() {
        this.unreadChatPanel?.visibility = View.GONE
        this.recentChatPanel?.visibility = View.GONE
        this.unrepliedChatPanel?.visibility = View.GONE
        this.emptyChatPanel.visibility = View.VISIBLE
        this.emptyChatText.setText(R.string.sp_no_unread_chat)
    }

    private fun showNoUnrepliedChat() {
        this.unreadChatPanel?.visibility = View.GONE
        this.recentChatPanel?.visibility = View.GONE
        this.unrepliedChatPanel?.visibility = View.GONE
        this.emptyChatPanel.visibility = View.VISIBLE
        this.emptyChatText.setText(R.string.sp_no_unreplied_chat)
    }


    private fun showRecentList() {
        getOrCreateChatPanel(0).let {
            this.filterText.setText(R.string.sp_label_all_chat)
            // A panel that reports its notice shown is replaced by the empty-history view instead
            // of being displayed.
            if (it.hasNoticeShown()) {
                showEmptyChatHistory()
            } else {
                it.visibility = View.VISIBLE
                this.unreadChatPanel?.visibility = View.GONE
                this.unrepliedChatPanel?.visibility = View.GONE
                this.emptyChatPanel.visibility = View.GONE
                this.emptyChatHistoryPanel.visibility = View.GONE
            }
        }
    }

    private fun showUnreadList() {
        getOrCreateChatPanel(1).let {
            this.filterText.setText(R.string.sp_label_unread_chats)
            if (it.hasNoticeShown()) {
                showNoUnreadChat()
            } else {
                it.visibility = View.VISIBLE
                this.emptyChatPanel.visibility = View.GONE
                this.emptyChatHistoryPanel.visibility = View.GONE
                // Unlike the other filters, the unread view leaves the other panels INVISIBLE
                // rather than GONE.
                this.recentChatPanel?.visibility = View.INVISIBLE
                this.unrepliedChatPanel?.visibility = View.INVISIBLE
            }
        }
    }

    private fun showUnrepliedList() {
        getOrCreateChatPanel(2).let {
            this.filterText.setText(R.string.sp_label_unreplied_chats)
            if (it.hasNoticeShown()) {
                showNoUnrepliedChat()
            } else {
                it.visibility = View.VISIBLE
                this.unreadChatPanel?.visibility = View.GONE
                this.recentChatPanel?.visibility = View.GONE
                this.emptyChatPanel.visibility = View.GONE
                this.emptyChatHistoryPanel.visibility = View.GONE
            }
        }
    }

    private fun updateFilterSelection() {
        when (selectedFilter) {
            1 -> {
                this.unreadFilterSelected.visibility = View.VISIBLE
                this.recentFilterSelected.visibility = View.GONE
                this.unrepliedFilterSelected.visibility = View.GONE
                showUnreadList()
            }
            0 -> {
                this.recentFilterSelected.visibility = View.VISIBLE
                this.unreadFilterSelected.visibility = View.GONE
                this.unrepliedFilterSelected.visibility = View.GONE
                showRecentList()
            }
            else -> {
                this.unreadFilterSelected.visibility = View.GONE
                this.recentFilterSelected.visibility = View.GONE
                this.unrepliedFilterSelected.visibility = View.VISIBLE
                showUnrepliedList()
            }
        }
    }

    // Returns the panel of the selected filter, creating and attaching it on first use.
    private fun getOrCreateChatPanel(itemConfig: Int): ChatListView2 {
        // The cached panel is chosen by selectedFilter, not by itemConfig. itemConfig only matters
        // when a panel is first created.
        val panel = when (selectedFilter) {
            1 -> {
                if (unreadChatPanel != null) return unreadChatPanel!!
                ChatListViewImpl.create(context, itemConfig).also { unreadChatPanel = it }
            }
            0 -> {
                if (recentChatPanel != null) return recentChatPanel!!
                ChatListViewImpl.create(context, itemConfig).also { recentChatPanel = it }
            }
            else -> {
                if (unrepliedChatPanel != null) return unrepliedChatPanel!!
                ChatListViewImpl.create(context, itemConfig).also { unrepliedChatPanel = it }
            }
        }
        // This runs once per panel, because cached panels return early. Every adapter change
        // re-runs updateFilterSelection, so the list and the empty states follow the data.
        panel?.let {
            // The panel fills listChatPanel.
            listChatPanel.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            it.addDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateFilterSelection()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    updateFilterSelection()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    updateFilterSelection()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    updateFilterSelection()
                }
            })
        }
        return panel!!
    }

    private fun setFilterOptionsVisibility(visible: Boolean) {
        filterOptionsContainer.setVisible(visible)
        if (visible) {
            // A 180° X rotation flips the icon while the options are open.
            this.filterIcon.animate().rotationX(180f)
        } else {
            this.filterIcon.animate().rotationX(0f)
        }
    }

    private fun selectFilter(filterType: Int) {
        // This must be set before updateFilterSelection, because getOrCreateChatPanel reads it to
        // pick the panel.
        this.selectedFilter = filterType
        trackFilterSelected(filterType)
        setFilterOptionsVisibility(false)
        updateFilterSelection()

        // The pending tab is only reported when the context implements ChatTabCallback; otherwise
        // it is skipped.
        val callback = context as? ChatTabCallback
        callback?.setPendingTab(filterType)
    }

    fun trackFilterSelected(filterType: Int) {
        // Any value other than 1 or 2 is tracked as "all".
        val filterTypeStr = when (filterType) {
            1 -> "unread"
            2 -> "unreplied"
            else -> "all"
        }
        ChatTracker.trackChatTabClick(filterTypeStr, trackingEnabled)
    }

    override fun onHide() {
        super.onHide()
        // The filter options are always collapsed after the base call.
        setFilterOptionsVisibility(false)
    }

    override fun onShow() {
        super.onShow()
        ApmTracer.addPageTracking(this.fpsInfoProvider)
    }

    fun toggleFilterOptions() {
        // The options open when they are not VISIBLE. The tracked value is the current filter, not
        // the new open state.
        setFilterOptionsVisibility((this.filterOptionsContainer.visibility != View.VISIBLE))
        ChatTracker.trackFilterAction(selectedFilter)
    }

    fun hideFilterOptions() {
        setFilterOptionsVisibility(false)
    }

    fun openContactsTransfer() {
        ReactTransparentActivity_.intent(context).moduleName("@shopee-rn/friends/CONTACTS_TRANSFER").startForResult(32414)
    }

    fun selectRecentFilter() {
        selectFilter(0)
    }

    fun selectUnrepliedFilter() {
        selectFilter(2)
    }

    fun selectUnreadFilter() {
        selectFilter(1)
    }

    fun showDefaultFilter() {
        // The unreplied option is only made visible here, never hidden.
        if (showUnrepliedFilter) {
            requireViewById<View>(R.id.unreplied_filter_container).visibility = View.VISIBLE
            requireViewById<View>(R.id.unreplied_filter_divider).visibility = View.VISIBLE
        }
        // Only the panel for the current selectedFilter is created. The empty-state checks wait
        // until its adapter reports a change.
        getOrCreateChatPanel(0)
        this.filterText.setText(R.string.sp_label_latest)
        this.recentFilterSelected.visibility = View.VISIBLE
        this.unreadFilterSelected.visibility = View.GONE
        this.unrepliedFilterSelected.visibility = View.GONE
    }

    interface Injector {
        fun inject(chatAllTabView: ChatAllTabView)
    }

    class ContextFpsInfoProvider(private val context: Context): PageTracking {
        override fun getTracker(): PageTrackingInfo {
            // Pages are tracked under the context's simple class name.
            return PageTrackingInfo(context.javaClass.simpleName, false)
        }
    }
}
