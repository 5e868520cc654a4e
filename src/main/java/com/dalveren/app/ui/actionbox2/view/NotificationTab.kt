/*
 * Notification tab strip with a buyer page and a seller page. It shows real tabs only while the
 * user is logged in as a seller and the view is attached; otherwise it shows a single buyer page
 * with no headers or indicator and with scrolling locked. Fields are injected from the host
 * context in init, and onAttach installs the real tabs once. Badge counts from three event
 * callbacks are posted onto the header views, and header clicks change the page and report the
 * folder type.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.tracking.actionbox.ActionBoxTracker
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.ui.common.ScrollingTabIndicator
import com.dalveren.app.ui.common.TabTitleView
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.app.util.Provider2
import javax.inject.Inject

class NotificationTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialTabView(context, attrs, defStyleAttr), ViewLifecycle {

    /**
     * Built lazily in NotificationSubTab order, so position i holds the header for the entry whose
     * index is i. The same views serve the tab adapter, the click setup and the badge updates.
     */
    private val tabHeaders: List<TabTitleView> by lazy {
        NotificationSubTab.values().map { tabType ->
            TabTitleView(context, tabType.getName()).apply {
                setTitle(tabType.getNameStringRes())
            }
        }
    }

    @Inject
    lateinit var activityCounter: ActivityCounter
    @Inject
    lateinit var actionsCounter: ActionRequiredCounter
    @Inject
    lateinit var actionIdStore: ActionBoxProbeStore
    @Inject
    lateinit var activityIdStore: ActivityIdStore
    @Inject
    lateinit var userInfo: UserInfo
    @Inject
    lateinit var biTrackerV3: TrackingV3Tracker

    /**
     * Records whether the real two-tab adapter is set, so onAttach installs it only once.
     */
    private var tabsConfigured = false
    /**
     * True between onAttach and onDetach, and it gates isSellerTabEnabled.
     */
    private var isShown = false
    private val eventHandler = EventHandler.get(this)

    /**
     * Also clears tabsConfigured, so a later onAttach can install the real tabs.
     */
    private fun setupPlaceholderTabs() {
        setAdapter(PlaceholderTabAdapter())
        setupHeaderClicks()
        setTabIndicator(null)
        setScrollLock(true)
        tabsConfigured = false
    }

    private fun isSellerTabEnabled(): Boolean {
        // All three must hold, so a logged-out user or a non-seller always gets the placeholder.
        return userInfo.isLoggedIn && userInfo.isSeller && isShown
    }

    private fun setupTabs() {
        setAdapter(object : com.ixtefen.android.uikit.tab.TabAdapter() {
            override fun getCount(): Int {
                return NotificationSubTab.count
            }

            override fun getContentView(context: Context, pageIndex: Int): com.ixtefen.android.uikit.tab.cell.TabCell? {
                return NotificationSubTab.fromIndex(pageIndex)?.getView(context)
            }

            override fun getExtraView(context: Context): View? {
                return null
            }

            override fun getHeaderView(context: Context, position: Int): com.ixtefen.android.uikit.tab.cell.TabHeaderCell? {
                return tabHeaders[position]
            }
        })
        setupHeaderClicks()
        val tabCount = NotificationSubTab.count
        setTabIndicator(ScrollingTabIndicator(tabCount))
        setScrollLock(false)
        // Not reset by onDetach, so once set the real tabs stay even if a later attach fails the
        // seller check.
        tabsConfigured = true
        NotificationSubTab.count
    }

    init {
        // The context must be a Provider2 whose get() yields a HomeActivityComponent. Otherwise the casts
        // throw before any field is injected.
        val injector = context as Provider2<*>
        (injector.get() as HomeActivityComponent).inject(this)
        // isShown is still false here, so this branch always picks the placeholder.
        if (isSellerTabEnabled()) {
            setupTabs()
        } else {
            setupPlaceholderTabs()
        }
        setShadowOffset(0)

        // This non-UI subscription lasts until onDestroy; the UI one follows attach and detach.
        eventHandler.register()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler.unregister()
    }

    private fun updateBadges(badgeInfo: NotiBadgeInfo) {
        // Posted so the header views are updated on the UI thread; each badge is placed by its
        // entry's index.
        post {
            tabHeaders[NotificationSubTab.MyNotification.index].setBadgeNumber(badgeInfo.buyerUnreadCount)
            tabHeaders[NotificationSubTab.SellerNotification.index].setBadgeNumber(badgeInfo.sellerUnreadCount)
        }
    }

    /**
     * These three callbacks all perform the same badge update.
     */
    fun onBadgeInfoChanged(badgeInfo: NotiBadgeInfo) {
        updateBadges(badgeInfo)
    }

    fun onBadgeInfoUpdated(badgeInfo: NotiBadgeInfo) {
        updateBadges(badgeInfo)
    }

    fun onBadgeInfoSynced(badgeInfo: NotiBadgeInfo) {
        updateBadges(badgeInfo)
    }

    override fun onAttach() {
        super.onAttach()
        eventHandler.registerUI()
        isShown = true
        // The check runs after isShown is set, so only login and seller status decide it here.
        if (isSellerTabEnabled()) {
            if (!tabsConfigured) {
                setupTabs()
            }
            setShadowVisibility(false, false)
        } else {
            setShadowVisibility(true, false)
        }
    }

    override fun onDetach() {
        super.onDetach()
        isShown = false
        setShadowVisibility(true, false)
        eventHandler.unregisterUI()
    }

    override fun setupHeaderClicks() {
        super.setupHeaderClicks()
        // Listeners go on the shared headers even in placeholder mode, where the adapter shows
        // none of them.
        for (tab in tabHeaders) {
            tab.setOnClickListener(this.TabClickListener())
        }
    }

    inner class TabClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Expects each header's tag to hold its page index as an Int; a missing tag or a tag
            // of another type makes the cast throw.
            val index = v.tag as Int
            val viewPager: ViewPager = this@NotificationTab.viewPager
            viewPager.currentItem = index
            val tabType = NotificationSubTab.fromIndex(index)
            // Tracking is skipped when the index matches no sub-tab.
            if (tabType != null) {
                ActionBoxTracker.trackFolderTab(biTrackerV3, tabType.getNotiFolder().folderType)
            }
        }
    }

    fun getSelectedNotiTabForTracking(): String? {
        val tabType = NotificationSubTab.fromIndex(selectedIndex)
        return tabType?.getNotiFolder()?.getTabKey()
    }

    /**
     * A single buyer page with no header view, used until the seller tabs are enabled.
     */
    class PlaceholderTabAdapter : com.ixtefen.android.uikit.tab.TabAdapter() {
        override fun getCount(): Int {
            return 1
        }

        override fun getContentView(context: Context, pageIndex: Int): com.ixtefen.android.uikit.tab.cell.TabCell {
            return BuyerNotificationTabView.create(context)
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        override fun getHeaderView(context: Context, position: Int): com.ixtefen.android.uikit.tab.cell.TabHeaderCell? {
            return null
        }
    }
}
