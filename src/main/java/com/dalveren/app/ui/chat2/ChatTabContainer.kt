/*
 * Builds the chat screen's tab area and installs one of three tab adapters, chosen by the friends
 * status feature and a seller-only feature toggle. setupTabs attaches the presenter, picks the
 * adapter, sets either an equal-width indicator or search-bar padding, then hands the adapter to
 * tabView and refreshes it. The ChatTabView overrides (updateBadge, showNewBadge, hideStatusBadge)
 * change the status tab's badge only while a ChatTabAdapter is installed; with any other adapter
 * the cast yields null and they draw nothing. Tab changes are logged through ChatTracker and sent
 * as a pending tab index to the tab view's context when it is a ChatTabCallback. The pause, resume
 * and destroy methods forward to tabView.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell
import com.google.gson.JsonObject
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.app.react.protocol.PushData
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_
import com.dalveren.app.ui.common.EqualWidthIndicator
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.ui.common.TabTitleView
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.web.WebRegister
import com.dalveren.co.R
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.friends.FriendsModule
import com.dalveren.sdk.modules.ui.react.ReactContainer
import java.lang.ref.WeakReference

/**
 * The context passed in must implement Provider2 and expose a ChatComponent, or the cast
 * in init throws. The lateinit fields are filled by that injection, and tabView/adapter must be
 * ready before any tab method below is called.
 */
open class ChatTabContainer(context: Context, private val reactHandler: ReactContainer) : LinearLayout(context), ChatTabView {
    lateinit var newChatFloatButton: ImageView

    lateinit var tabView: MaterialTabView

    lateinit var adapter: TabAdapter

    lateinit var featureToggleManager: FeatureToggleManager

    lateinit var friendsModule: FriendsModule
    /**
     * Becomes true in updateBadge when a pending status arrives; the status-tab listener reads it
     * to decide whether to log a notification click.
     */
    private var hasPendingStatus = false
    /**
     * Last count passed to updateBadge, sent with the status-tab click tracking.
     */
    private var badgeCount = 0

    /**
     * Registered with scope and attached to this view in setupTabs, before the first badge
     * refresh.
     */
    lateinit var presenter: ChatTabPresenter

    lateinit var scope: PresenterScope

    lateinit var userInfo: UserInfo

    /** Set by the chat graph with the other members (ChatListMembersInjector.injectNavigator). */
    lateinit var navigator: Navigator

    /**
     * Injection must run first, because every lateinit field above is filled here and any earlier
     * access would throw.
     */
    init {
        ((context as Provider2<*>).get() as ChatComponent).inject(this)
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Hosts a plain view as tab content. The layout params are MATCH_PARENT in both directions,
     * so the wrapped list fills the tab.
     */
    private class TabCellWrapper(context: Context?, view: View) : TabCell(context) {
        init {
            addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Two tabs with no status tab: index 0 lists all chats and index 1 lists unread chats.
     * setupTabs uses it when status is off and the seller tab is not shown.
     */
    private class AllUnreadTabAdapter(
        private val isSeller: Boolean,
        private val chatTabCallback: ChatTabCallback?
    ) : TabAdapter() {
        private val tabTitles = intArrayOf(R.string.sp_label_all_chat, R.string.sp_label_unread_chats)

        private fun logTabSelected(tabIndex: Int) {
            // Index 0 is tracked as "all"; any other index is tracked as "unread".
            var tabId = "all"
            if (tabIndex != 0) {
                tabId = "unread"
            }
            ChatTracker.trackChatTabClick(tabId, isSeller)
        }

        override fun onTabChanged(
            newIndex: Int,
            oldIndex: Int,
            newCell: View?,
            oldCell: View?,
            newCellWrapper: View?,
            oldCellWrapper: View?,
            cacheOldCell: Boolean
        ) {
            super.onTabChanged(newIndex, oldIndex, newCell, oldCell, newCellWrapper, oldCellWrapper, cacheOldCell)
            // Index -1 skips tracking, but it still reaches the else branch below, so the callback
            // gets pending tab 1.
            if (newIndex != -1) {
                logTabSelected(newIndex)
            }
            if (newIndex == 0) {
                chatTabCallback?.setPendingTab(0)
            } else {
                chatTabCallback?.setPendingTab(1)
            }
        }

        override fun getContentView(context: Context, position: Int): TabCell {
            // The list type passed to create matches the tab: position 0 builds type 0, any other
            // position builds type 1.
            return if (position != 0) {
                TabCellWrapper(context, ChatListViewImpl.create(context, 1))
            } else {
                TabCellWrapper(context, ChatListViewImpl.create(context, 0))
            }
        }

        override fun getHeaderView(context: Context, position: Int): TabHeaderCell {
            val tabView = TabTitleView(context)
            // Position indexes tabTitles directly, so only 0 and 1 are valid here.
            tabView.setTitle(tabTitles[position])
            tabView.setTextStyle(2, 0)
            return tabView
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        override fun getCount(): Int {
            return 2
        }
    }

    fun openContactList() {
        friendsModule.clickOfChatContactList()
    }

    /**
     * Index 1 is the status tab header; only ChatTabAdapter keeps header holders, so other
     * adapters leave this a no-op.
     */
    override fun hideStatusBadge() {
        (adapter as? ChatTabAdapter)?.getTabHolder(1)?.badgeView?.isShown = false
    }

    fun onDestroyTabs() {
        tabView.onDestroy()
    }

    fun pauseTabs() {
        tabView.onPause()
    }

    /**
     * Both branches push the same title payload, wrapped in PushData and serialized with
     * WebRegister.GSON. The contacts-by-account flag decides between a full React activity in
     * display mode 1 and a transparent one. The click is tracked after either launch.
     */
    fun startSelectContact() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("title", "label_action_select_contact")
        // 32414 is the request code of the contact picker result
        if (friendsModule.isFriendsContactsByAccountEnabled()) {
            val activity = ReactActivity_.intent(context)
                .moduleName("@shopee-rn/friends/FRIENDS_LIST")
                .displayMode(1)
            activity.pushData(WebRegister.GSON.toJson(PushData(jsonObject.toString())))
            activity.startForResult(32414)
        } else {
            val activity = ReactTransparentActivity_.intent(context)
                .moduleName("@shopee-rn/friends/CONTACTS_TRANSFER")
            activity.pushData(WebRegister.GSON.toJson(PushData(jsonObject.toString())))
            activity.startForResult(32414)
        }
        ChatTracker.trackSelectContactClick()
    }

    fun openSearch() {
        ChatGenericSearchActivity_.intentBuilder(context).start()
    }

    fun resumeTabs() {
        tabView.onResume()
    }

    /**
     * Call once, after the children are inflated: requireViewById throws when search_container is
     * missing. The presenter is attached before the adapter exists, and refreshStatusBadge runs
     * last, once the badge holders can be reached.
     */
    fun setupTabs() {
        scope.register(presenter)
        presenter.attach(this)
        val statusEnabled = friendsModule.isFriendsStatusEnabled()
        // The seller tab needs both the toggle and a seller account; a buyer never gets it.
        val showRegTab = featureToggleManager.isEnabled("b1c837a01ea15fb99085c0696cecd6237810c4e5eacd2b7d3028246ceda227e1") && userInfo.isSeller
        // Status enabled wins and passes showRegTab on as ChatTabAdapter's showAllTabs. Otherwise
        // a seller with the toggle gets the single-list SellerTabAdapter, and everyone else gets
        // the all/unread pair.
        adapter = if (statusEnabled) {
            ChatTabAdapter(reactHandler, friendsModule, object : ChatTabAdapter.StatusTabListener {
                override fun onChatTabSelected() {
                    showContactFloatButton()
                }

                override fun onStatusTabSelected() {
                    newChatFloatButton.visibility = GONE
                    if (hasPendingStatus) {
                        ChatTracker.trackDigitalNotiClick(badgeCount)
                    }
                }
            }, showRegTab, userInfo.isSeller, tabView.context as? ChatTabCallback)
        } else if (showRegTab) {
            SellerTabAdapter(userInfo.isSeller)
        } else {
            AllUnreadTabAdapter(userInfo.isSeller, tabView.context as? ChatTabCallback)
        }
        // The single seller list has no tab headers, so only the search bar gets padding
        if (showRegTab && !statusEnabled) {
            val padding = ResourceHelper.getDimensionPixelSize(R.dimen.dp12)
            requireViewById<View>(R.id.search_container).setPadding(padding, 0, padding, padding)
        } else {
            // The indicator is split by tab count, so the two-tab adapters each get half the
            // width.
            tabView.setTabIndicator(EqualWidthIndicator(adapter.getCount()))
        }
        tabView.setAdapter(adapter)
        tabView.refresh()
        // This only ever shows the button, and only when the contact list feature is on.
        showContactFloatButton()
        presenter.refreshStatusBadge()
    }

    /**
     * The badge number is drawn only for ChatTabAdapter, but the count is stored either way. A
     * false hasPending leaves the stored flag unchanged.
     */
    override fun updateBadge(hasPending: Boolean, count: Int) {
        (adapter as? ChatTabAdapter)?.getTabHolder(1)?.badgeView?.setNumber(count)
        badgeCount = count
        if (hasPending) {
            hasPendingStatus = hasPending
            ChatTracker.trackDigitalNotiImpression(count)
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity2; the count goes to the action bar entry
     * keyed "CONTACT".
     */
    override fun setActionBarTab(count: Int) {
        (context as? BaseActivity2)?.actionBarController?.setBadgeCount("CONTACT", count)
    }

    fun showContactFloatButton() {
        if (friendsModule.isFriendsContactListEnabled()) {
            newChatFloatButton.visibility = VISIBLE
        }
    }

    /**
     * Acts only while the chat tab (index 0) is selected. If the status badge is already shown it
     * returns early, so the "new" label and its impression are logged once until the badge is
     * hidden.
     */
    override fun showNewBadge() {
        if (tabView.getSelectedIndex() == 0) {
            val badgeView: BadgeView? = (adapter as? ChatTabAdapter)?.getTabHolder(1)?.badgeView
            if (badgeView != null && badgeView.isShown) {
                return
            }
            badgeView?.setNewText(context?.getString(R.string.sp_new))
            badgeView?.setShown(true)
            ChatTracker.trackStatusNewLabelImpression()
        }
    }

    /**
     * Re-selecting the current index is a no-op. Moving to index 1 hides the new-chat button;
     * nothing here shows it again for index 0.
     */
    fun setSelectedTabIndex(index: Int) {
        if (tabView.getSelectedIndex() != index) {
            tabView.setSelectedIndex(index)
            if (index == 1) {
                newChatFloatButton.visibility = GONE
            }
        }
    }

    /**
     * Status-enabled adapter: tab 0 is a ChatAllTabView with its own filters, and tab 1 is a React
     * status list. It keeps weak references to the headers so badges can be updated later.
     */
    private class ChatTabAdapter(
        private val reactHandler: ReactContainer,
        private val friendsModule: FriendsModule,
        private val statusListener: StatusTabListener?,
        private val showAllTabs: Boolean,
        private val isSeller: Boolean,
        private val chatTabCallback: ChatTabCallback?
    ) : TabAdapter() {
        /**
         * The latest chat-tab view built by getContentView(0), or null before then; onTabChanged
         * reads its selectedFilter.
         */
        private var currentTabView: ChatAllTabView? = null
        /**
         * Sent as props to the React status list; holds "is_tab" = true.
         */
        private val tabProps: JsonObject
        private val tabTitles = intArrayOf(R.string.sp_label_chats, R.string.sp_label_status)
        /**
         * One slot per tab (two here), filled as headers are built. Weak references let the
         * headers be collected without this adapter keeping them alive.
         */
        private val tabViews: Array<WeakReference<TabTitleView>?> = arrayOfNulls(getCount())

        init {
            val jsonObject = JsonObject()
            jsonObject.addProperty("is_tab", true)
            tabProps = jsonObject
        }

        override fun getCount(): Int {
            return 2
        }

        override fun onTabChanged(
            newIndex: Int,
            oldIndex: Int,
            newCell: View?,
            oldCell: View?,
            newCellWrapper: View?,
            oldCellWrapper: View?,
            cacheOldCell: Boolean
        ) {
            super.onTabChanged(newIndex, oldIndex, newCell, oldCell, newCellWrapper, oldCellWrapper, cacheOldCell)
            if (newIndex != -1) {
                // Status tab: the callback gets pending tab -1, and the listener hides the
                // new-chat button. The "new" label click is logged only while the status tab is
                // not yet marked as seen.
                if (1 == newIndex) {
                    chatTabCallback?.setPendingTab(-1)
                    ChatTracker.trackChatTabClick("status", isSeller)
                    statusListener?.onStatusTabSelected()
                    if (!friendsModule.isStatusChatTabSeenPref()) {
                        ChatTracker.trackStatusNewLabelClick()
                    }
                } else {
                    // Chat tab: the pending tab becomes the chat view's selected filter instead of
                    // the tab index. The filter is skipped if that view has not been built yet.
                    statusListener?.onChatTabSelected()
                    currentTabView?.let {
                        chatTabCallback?.setPendingTab(it.selectedFilter)
                        ChatTracker.trackTabFilterView(it.selectedFilter, isSeller)
                    }
                }
            }
        }

        override fun getContentView(context: Context, position: Int): TabCell {
            return if (position != 0) {
                val friendsStatusListView =
                    ShopeeSdk.getModules().getReact().createView(context, reactHandler, "@shopee-rn/friends/STATUS_LIST", tabProps)
                // The React view must be a TabCell, or this cast throws.
                friendsStatusListView.view as TabCell
            } else {
                // Remembered so later tab changes can read its filter.
                val allTabView = ChatAllTabView_.build(context, showAllTabs, isSeller)
                currentTabView = allTabView
                allTabView
            }
        }

        override fun getHeaderView(context: Context, position: Int): TabHeaderCell {
            // The status header also gets its title string in the constructor; the chat header is
            // built bare.
            val tabView =
                if (position != 1) TabTitleView(context) else TabTitleView(context, context.resources.getString(this.tabTitles[position]))
            tabView.setTitle(tabTitles[position])
            tabView.setTextStyle(2, 0)
            if (position < getCount()) {
                tabViews[position] = WeakReference(tabView)
            }
            return tabView
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        fun getTabHolder(position: Int): TabTitleView? {
            // Returns null for position 0, out-of-range positions, headers never built, or headers
            // already collected. Only the status header (position 1) can come back.
            return if (position <= 0 || position >= tabViews.size || tabViews[position] == null) null else tabViews[position]!!.get()
        }

        interface StatusTabListener {
            fun onChatTabSelected()
            fun onStatusTabSelected()
        }
    }

    /**
     * A single tab holding a ChatAllTabView with all tabs shown. It has no header, layout params
     * or tab-change behaviour.
     */
    private class SellerTabAdapter(private val isSeller: Boolean) : TabAdapter() {
        override fun getHeaderView(context: Context?, position: Int): TabHeaderCell? {
            return null
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        override fun getTabLayoutParams(context: Context?, position: Int): LinearLayout.LayoutParams? {
            return null
        }

        override fun getContentView(context: Context?, position: Int): TabCell {
            return ChatAllTabView_.build(context, true, isSeller)
        }

        override fun onTabChanged(newIndex: Int, oldIndex: Int, newCell: View?, oldCell: View?, newCellWrapper: View?, oldCellWrapper: View?, cacheOldCell: Boolean) {
        }

        override fun getCount(): Int {
            return 1
        }

        override fun reset() {}
    }
}
