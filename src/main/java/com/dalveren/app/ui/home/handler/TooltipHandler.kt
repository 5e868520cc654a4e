/*
 * Shows a tooltip bubble above one bottom-navigation tab when a home view item asks for it, and
 * keeps the Me tab badge in step with that item. Control enters through handleHomeViewItem, which
 * may hand off to showMallTabTooltip. That method builds and shows the tooltip and records the
 * tooltip, its tab position and its animation data. Those three fields are cleared together,
 * either by dismissTooltip or by the tooltip's own onHide callback. The event bus handle is
 * registered on construction and released only in onDestroy.
 */
package com.dalveren.app.ui.home.handler

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.tools.DisplayUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.tracking.TabBarTracking
import com.dalveren.design.tooltip.Tooltip
import com.dalveren.design.tooltip.TooltipListener
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.NavigationPath

class TooltipHandler(private val homeActivity: HomeActivity) : BaseHandler() {


    /**
     * Each dependency is fetched on first use through the delegated properties at the end of the
     * class, not at construction.
     */
    private val deviceStoreLazy: Lazy<DeviceStore> = lazy {
        ShopeeApplication.get().appComponent.deviceStore()
    }

    private val navigatorLazy: Lazy<Navigator> = lazy {
        ShopeeApplication.get().appComponent.navigator2()
    }

    private val bottomTabBarStoreLazy: Lazy<BottomTabBarStore> = lazy {
        ShopeeApplication.get().appComponent.bottomTabBarStore()
    }

    private val biTrackerV3Lazy: Lazy<TrackingV3Tracker> =
        lazy { homeActivity.tracker }

    private var tooltip: Tooltip? = null
    private var animationData: BottomTabBarMessage.Animation? = null

    private val eventBusHandle = EventHandlerFactory.forTooltipHandler(this)
    /**
     * A value of -1 means no tab currently has a tooltip.
     */
    private var showingTabPos = -1

    init {
        eventBusHandle.register()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBusHandle.unregister()
    }

    /**
     * The animation id is stored before dismissTooltip runs, because dismissTooltip clears
     * animationData. In the reverse order, a null id would be stored. When shouldApply is false,
     * nothing happens.
     */
    fun applyBadgeAndDismiss(shouldApply: Boolean) {
        if (shouldApply) {
            bottomTabBarStore.setAnimationId(animationData?.animationId)
            dismissTooltip(false)
        }
    }

    /**
     * With no tooltip, the hide call is skipped, but all three fields are still reset.
     */
    fun dismissTooltip(animate: Boolean) {
        tooltip?.hide(animate)
        tooltip = null
        showingTabPos = -1
        animationData = null
    }

    /**
     * Returns false when no tooltip has been built.
     */
    fun isTooltipShowing(): Boolean = tooltip?.isActive ?: false

    fun handleHomeViewItem(data: ToolTipHomeViewItem) {

        // When this returns early, neither the tooltip nor the Me tab badge is updated.
        if (homeActivity.isTabAvailable()) {
            return
        }

        if (data.isShowMallTabPopup) {
            showMallTabTooltip(data)
        }

        // The badge is set on every call that passes the guard above, whether or not a popup was
        // requested.
        homeActivity.homeController?.setShowMeTabBadge(data.isShowMeTabBadge)
    }

    fun getShowingTabPos(): Int {
        return showingTabPos
    }

    private fun showMallTabTooltip(data: ToolTipHomeViewItem) {
        val homeView = homeActivity.homeController ?: return

        // A missing tab id, animation, localized text or tab view each ends the method without
        // showing anything.
        val tabId = data.tabId ?: return
        val animation = data.animation ?: return

        val text = animation.getDisplayText(deviceStore.localeTag)
        text ?: return

        val tab = homeView.getTabPosition(tabId)
        showingTabPos = tab

        val tabView = homeView.bottomNavView.getItem(tab) ?: return

        animationData = animation

        Tooltip.create(tabView).apply {
            setText(
                text
            )
            // The 7dp offset is negated before it is passed as the gravity value.
            setGravity(-DisplayUtils.getInstance().dp(7f))
            enableArrow()
            setStyle(object : TooltipListener {
                override fun onShow() {
                    super.onShow()
                }

                // Clears the same state as dismissTooltip, so a tooltip hidden by its own
                // component leaves no stale tab position. It also posts onDetached under
                // "BUBBLE_POP"; onDismiss posts onAttached instead.
                override fun onHide() {
                    EventBus.post(
                        "BUBBLE_POP",
                        EventBusEvent("onDetached"),
                        EventBus.BusType.UI_BUS
                    )
                    tooltip = null
                    showingTabPos = -1
                    animationData = null
                }

                override fun onDismiss() {
                    super.onDismiss()
                    EventBus.post(
                        "BUBBLE_POP",
                        EventBusEvent("onAttached"),
                        EventBus.BusType.UI_BUS
                    )
                }

                override fun onReset() {
                    super.onReset()
                }

                // Navigation happens only for a non-blank redirect URL, but the click is reported
                // even when the URL is null or blank.
                override fun onClick() {
                    homeView.setSelectTab(data.tabId)
                    val url = animation.bubbleRedirect?.url
                    if (!url.isNullOrBlank()) {
                        navigator.push(homeActivity, NavigationPath.ofPath(url))
                    }
                    TabBarTracking.reportTabAnimation(
                        biTrackerV3,
                        tabId,
                        animation.bubbleRedirect?.url
                    )
                }
            })
            // The built tooltip is stored first so that the animated show below acts on it.
            tooltip = build()
        }
        tooltip?.show(true)

        // The tab bar report is sent once, right after the tooltip is shown.
        TabBarTracking.reportTabBar(biTrackerV3, tabId, animation.bubbleRedirect?.url)
    }

    // region lazy vals
    private val biTrackerV3: TrackingV3Tracker by biTrackerV3Lazy
    private val bottomTabBarStore: BottomTabBarStore by bottomTabBarStoreLazy
    private val deviceStore: DeviceStore by deviceStoreLazy
    private val navigator: Navigator by navigatorLazy
    // endregion
}
