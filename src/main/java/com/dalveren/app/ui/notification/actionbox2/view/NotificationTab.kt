/*
 * Shows the notification screen as either one buyer list or the tabs defined by
 * NotificationTabItem, depending on whether the signed-in user is an active seller and the view is
 * currently shown. Construction injects dependencies from the host's HomeActivityComponent,
 * installs an adapter, registers a NotificationTabReceiver, binds the presenter and starts a page
 * sync. onShow and onHide toggle the attached flag that gates the seller check. onShow then
 * refreshes the tabs, requests badge counts and applies any pending tab. Badge counts come back
 * through postBadgeUpdate, which writes them onto the shared tab headers.
 */
package com.dalveren.app.ui.notification.actionbox2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell
import com.dalveren.app.application.AppHolder
import com.dalveren.app.data.store.SellerStatus
import com.dalveren.app.data.store.SellerStatusDataStore
import com.dalveren.app.data.store.noti.ActionIdStore
import com.dalveren.app.data.store.noti.ActivityIdStore
import com.dalveren.app.data.store.noti.NotiPageStore
import com.dalveren.app.data.viewmodel.noti.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.domain.interactor.noti.NotiBadgeInteractor
import com.dalveren.app.manager.noti.ComponentSyncManager
import com.dalveren.app.tracking.noti.actionbox.NotiActionBoxTracker
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.LifecycleView
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.ui.common.TabIndicator
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.app.ui.notification.NotificationPageView
import com.dalveren.app.ui.notification.actionbox2.presenter.NotificationTabPresenter
import com.dalveren.app.ui.notification.utils.NotiLogCallback
import com.dalveren.app.ui.notification.utils.NotiLogTask
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ViewScope
import com.dalveren.design.tooltip.Tooltip
import com.dalveren.app.appuser.UserInfo
import javax.inject.Inject
import kotlin.collections.a0
import kotlinx.coroutines.launch

class NotificationTab(
    context: Context,
    attrs: AttributeSet?,
) : MaterialTabView(context, attrs, 0), LifecycleView {
    private val defaultTabCount = 1
    /**
     * Records whether the two-tab adapter is installed, so refreshTabs builds it only once instead
     * of on every show.
     */
    private var twoTabsShown = false

    /**
     * True between onShow and onHide. isSellerTabEnabled requires it, so the seller tab can appear
     * only while the view is shown.
     */
    private var attached = false

    @Inject
    lateinit var componentSyncManager: ComponentSyncManager

    @Inject
    lateinit var actionBar: ActionBar

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var scope: ViewScope

    @Inject
    lateinit var notificationTabPresenter: NotificationTabPresenter

    @Inject
    lateinit var activityCounter: ActivityCounter

    @Inject
    lateinit var actionIdStore: ActionIdStore

    @Inject
    lateinit var activityIdStore: ActivityIdStore

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var sellerStatusDataStore: SellerStatusDataStore

    @Inject
    lateinit var biTrackerV3: TrackingV3Tracker

    private var tooltip: Tooltip? = null
    /**
     * The headers are built once, on first access. The two-tab adapter, setupTabs and updateBadges
     * all read this same list, so a badge set on a header is the one shown in the tab bar.
     */
    private val tabHeadersLazy = lazy(TabHeadersInitializer(context))

    @Inject
    lateinit var notiPageStore: NotiPageStore

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    /**
     * Registered at the end of construction and unregistered in onDestroy.
     */
    private val notificationReceiver: NotificationTabReceiver

    private var scrollRunnable = androidx.core.widget.e(this, 10)

    /**
     * -1 means no tab is waiting. Any other value is applied and reset on the next onShow.
     */
    private var pendingTabIndex = -1

    private var initialIndex = -1

    init {
        // The context must implement HasComponent with a HomeActivityComponent, or this cast throws.
        // Injection must come before isSellerTabEnabled, which reads injected fields.
        val component = (context as HasComponent<*>).component()
        (component as HomeActivityComponent).inject(this)

        // attached is still false during construction, so this check is false here and the
        // single-tab layout is installed. The switch to two tabs happens in refreshTabs once the
        // view is shown.
        if (isSellerTabEnabled()) {
            showTwoTabs()
        } else {
            showSingleTab()
        }

        setShadowOffset(0)

        notificationReceiver = NotificationTabReceiver(this)
        notificationReceiver.register()

        // The presenter is bound to the view scope before it takes this view.
        scope.bind(notificationTabPresenter)
        notificationTabPresenter.takeView(this)

        val pages = a0.e0(notiPageStore.getPages())
        // The sync runs on the sync manager's own coroutine scope, so construction does not wait
        // for it to finish.
        componentSyncManager.coroutineScope.launch {
            componentSyncManager.sync(pages)
        }

        setTabChangeListener(NotificationTabChangeListener(this))

        val app = AppHolder.get()
        // When AppHolder has no app, the notification log queue is not set up.
        if (app != null) {
            val logTask = NotiLogTask(app)
            val logCallback = NotiLogCallback(app)
            org.androidannotations.api.a_2.e(
                androidx.core.content.res.g(logTask, logCallback, 10),
                null,
                "noti-log-queue-id",
            )
        }
    }

    /**
     * Both showSingleTab and showTwoTabs call this, so every adapter swap reattaches a
     * TabClickListener to each header.
     */
    override fun setupTabs() {
        super.setupTabs()
        getTabHeaders().forEach {
            it.setOnClickListener(TabClickListener())
        }
    }

    override fun onShow() {
        // On the first show, super.onShow runs at once only if the view is laid out and no layout
        // is pending. Otherwise it is deferred to the next layout change. firstLayout is cleared
        // in both cases, so later shows call super.onShow directly.
        if (firstLayout) {
            // The first show waits until the view has been laid out
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                super.onShow()
                val index = selectedIndex
                if (index == initialIndex) {
                    dismissTooltip()
                }
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // The listener removes itself first, so later layout passes do not
                            // repeat onShow.
                            v.removeOnLayoutChangeListener(this)
                            super@NotificationTab.onShow()
                            val index = selectedIndex
                            if (index == initialIndex) {
                                dismissTooltip()
                            }
                        }
                    },
                )
            }
            firstLayout = false
        } else {
            super.onShow()
            val index = selectedIndex
            if (index == initialIndex) {
                dismissTooltip()
            }
        }
        // This must be set before refreshTabs, because isSellerTabEnabled reads it. Example: a
        // logged-in active seller on first show has twoTabsShown false, so showTwoTabs runs and
        // the tab bar is made visible.
        attached = true

        refreshTabs()

        // Badge counts are requested again on every show.
        notificationTabPresenter.badgeInteractor.execute(NotiBadgeInteractor.Request())
        if (pendingTabIndex > -1) {
            setCurrentTab(pendingTabIndex, false)
            pendingTabIndex = -1
        }
    }

    override fun onHide() {
        super.onHide()
        attached = false

        // The bar stays hidden until the next refreshTabs, which shows it only when the seller tab
        // is enabled.
        setTabBarHidden(true)

        tooltip?.dismiss(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationReceiver.unregister()
    }

    private var firstLayout = true

    /**
     * One buyer list with no indicator. The scroll lock stops swiping between pages.
     */
    fun showSingleTab() {
        SPLoggerHelper.log("[Noti Tab] Showing one tab")
        setAdapter(SingleTabAdapter())
        setupTabs()
        setTabIndicator(null)
        setScrollLock(true)
        twoTabsShown = false
    }

    /**
     * The page count and page content come from NotificationTabItem. Headers come from the shared
     * lazy list by index, so that list needs an entry for every index below
     * NotificationTabItem.count.
     */
    fun showTwoTabs() {
        SPLoggerHelper.log("[Noti Tab] Showing two tabs")
        setAdapter(object : TabAdapter() {
            override fun getCount() = NotificationTabItem.count

            override fun getContentView(context: Context, i: Int): TabCell? {
                return NotificationTabItem.from(i)?.getView(context)
            }

            override fun onInit(context: Context) {}

            override fun getHeaderView(context: Context, i: Int): TabHeaderCell? {
                return getTabHeaders()[i]
            }
        })

        setupTabs()

        setTabIndicator(TabIndicator(NotificationTabItem.count))
        setScrollLock(false)

        twoTabsShown = true
    }

    /**
     * This never returns to the single-tab adapter. If a user stops qualifying after two tabs were
     * shown, only the bar is hidden.
     */
    fun refreshTabs() {
        if (isSellerTabEnabled()) {
            if (!twoTabsShown) {
                showTwoTabs()
            }
            setTabBarHidden(false)
        } else {
            setTabBarHidden(true)
        }
    }

    // Switches to the clicked tab and tracks the click
    inner class TabClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Relies on each header's tag holding its Int tab index; any other tag makes this cast
            // throw.
            val index = v.tag as Int
            viewPager.currentItem = index
            // An index with no NotificationTabItem still switches the page but sends no tracking
            // event.
            NotificationTabItem.from(index)?.let {
                val pageId = it.getNotiPage().id
                val folderId = it.getNotiFolder().getFolderId()
                val data = com.google.gson.r()
                data.p("noti_tab", NotiActionBoxTracker.buildNotiTab(pageId, folderId))
                biTrackerV3.trackClick("main_tab", "", data, "notifications")
            }
        }
    }

    fun dismissTooltip() {
        // Looks up the child at the selected index. If that child is not a NotificationPageView,
        // nothing is dismissed.
        val pageView = viewPager.getChildAt(selectedIndex) as? NotificationPageView
        if (pageView != null) {
            val presenter = pageView.presenter
            presenter.tooltipHelper?.dismiss(presenter.notiPage.id)
        }
    }

    /**
     * All four conditions must hold. A seller whose status is INACTIVE gets no seller tab.
     */
    fun isSellerTabEnabled(): Boolean {
        return userInfo.isLoggedIn && userInfo.isSeller && attached &&
            sellerStatusDataStore.getStatus() != SellerStatus.INACTIVE
    }

    private fun getTabHeaders() = tabHeadersLazy.value

    /**
     * Returns null when the selected index maps to no NotificationTabItem.
     */
    fun getSelectedNotiTabForTracking(): String? {
        return NotificationTabItem.from(selectedIndex)?.getNotiFolder()?.getTrackingName()
    }

    fun postBadgeUpdate(info: NotiBadgeInfo) {
        // Posting defers the header update to the view's message queue.
        post { updateBadges(this, info) }
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Writes the buyer unread count to the MyNotification header and the seller unread count
         * to the SellerNotification header.
         */
        fun updateBadges(view: NotificationTab, info: NotiBadgeInfo) {
            view.getTabHeaders()[NotificationTabItem.MyNotification.index].setBadgeNumber(info.getBuyerUnreadCount())
            view.getTabHeaders()[NotificationTabItem.SellerNotification.index].setBadgeNumber(info.getSellerUnreadCount())
        }
    }
}
