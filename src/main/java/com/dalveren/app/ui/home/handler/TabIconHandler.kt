/*
 * Controls the pinned promotional icon and the per-tab icons on the home activity's bottom
 * navigation. showToolTip stores which tab holds the pinned icon in currentTabIndex and schedules
 * hidePinnedIcon after 15 seconds. hidePinnedIcon fades the icon and resets the index to -1.
 * onDestroy unregisters the event handler and cancels any pending hide on the stored tab.
 */
package com.dalveren.app.ui.home.handler

import com.facebook.drawee.view.SimpleDraweeView
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.bottom.ImageLoadCallback
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest

class TabIconHandler(
        private val homeActivity: HomeActivity
) : BaseHandler() {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forTabIconHandler(this)
    /**
     * One lazily created instance is kept because removeCallbacks matches by identity. The object
     * posted in showToolTip must be the same one that is later removed.
     */
    private val autoHidePinnedIconRunnable: Runnable by lazy { Runnable { hidePinnedIcon() } }
    var currentTabIndex = -1
        private set

    /**
     * Registration happens at construction, and onDestroy is the only place that unregisters.
     */
    init {
        eventHandler.register()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler.unregister()
        homeActivity.homeController
                ?.bottomNavView
                ?.getItem(currentTabIndex)?.run {
                    removeCallbacks(autoHidePinnedIconRunnable)
                }
    }

    fun setIconAnimating(isAnimating: Boolean) {
        // do nothing
    }

    fun hidePinnedIcon() {
        homeActivity.homeController?.run {
            bottomNavView.getItem(currentTabIndex)?.run {
                // The index is cleared and the pending runnable cancelled before fading, so a
                // later timeout or destroy no longer targets this tab through the stored index.
                currentTabIndex = -1
                removeCallbacks(autoHidePinnedIconRunnable)
                fadeOutPinnedIcon()
            }
        }
    }

    fun onAutoHideTimeout() {
        hidePinnedIcon()
    }

    fun showToolTip(data: ToolTipHomeViewItem) {
        homeActivity.homeController?.run {
            data.tabId?.let { shopeeTabId ->
                data.animation?.let { animation ->
                    val tabRedirectJson = animation.tabRedirect?.toString()
                    // Showing a tooltip on the center tab also turns off the controller's
                    // third-tab animation flag.
                    val isThirdTab = shopeeTabId == tabManager.getCenterTabId()
                    if (isThirdTab) {
                        shouldPlay3rdTabAnimation = false
                    }
                    currentTabIndex = indexOfTab(shopeeTabId)
                    val tabItem = bottomNavView.getItem(currentTabIndex)
                    // A missing end time is passed on as -1.
                    tabItem?.data?.setPromo(tabRedirectJson, animation.endTime ?: -1L)
                    // show the pinned icon and hide it again after 15 seconds
                    if (!animation.icon.isNullOrBlank()) {
                        tabItem?.loadPinnedImage(animation.icon)
                        tabItem?.postDelayed(autoHidePinnedIconRunnable, 15000L)
                    }

                }
            }
        }

    }

    fun switchTabIcon(tabIconRequest: SwitchTabIconRequest) {
        val tab = tabIconRequest.getTab()
        val iconState = tabIconRequest.getIconState()
        homeActivity.homeController?.run {
            // The icon only changes when the requested tab is the one currently selected;
            // otherwise the request is dropped.
            if (currentTab.tabId == tab) {
                bottomNavView.getItem(currentIndex)?.run {
                    loadTabIcon(iconState, object : ImageLoadCallback {
                        override fun onImageLoaded(animationIcon: SimpleDraweeView) {
                            setIconAnimating(false)
                        }

                        override fun onAnimationStart(animationIcon: SimpleDraweeView) {
                            setIconAnimating(true)
                        }

                        override fun shouldRevealIcon(animationIcon: SimpleDraweeView): Boolean {
                            setIconAnimating(false)
                            return false
                        }
                    })
                }
            }
        }
    }
}
