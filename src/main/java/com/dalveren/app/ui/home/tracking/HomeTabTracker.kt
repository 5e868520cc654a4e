/*
 * Logs analytics for the home bottom navigation bar: a click event for each tab tap, and a
 * bottom-bar impression that lists every tab with its position. Impressions are debounced on a
 * main-thread handler. Each request cancels pending ones and posts a log one second later, so only
 * the last request in a burst is sent. Red-dot marks for the feed and video tabs are consumed by
 * the first event that reads them.
 */
package com.dalveren.app.ui.home.tracking

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.dalveren.app.data.store.ToolTipStore
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeTab

class HomeTabTracker(private val toolTipStore: ToolTipStore) {

    /**
     * Holds tab names, not HomeTab values, and only feed and video names are ever added.
     */
    private val redDotTabs = HashSet<String>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Tabs outside this mapping log an empty name.
     */
    private val HomeTab.tabName: String
        get() = when (this) {
            HomeTab.TAB_ANIMATION -> "home"
            HomeTab.TAB_HOME -> "feed"
            HomeTab.TAB_LIVE_STREAMING -> "shopee_live"
            HomeTab.TAB_VIDEO -> "shopee_video"
            HomeTab.TAB_OFFICIAL_SHOP -> "mall"
            HomeTab.TAB_NOTIFICATIONS -> "notification"
            HomeTab.TAB_ME -> "me"
            HomeTab.TAB_GAME -> "game"
            else -> ""
        }

    private val HomeTab.notiContent: String?
        get() = when {
            // Reading this property has a side effect. A marked tab returns red_dot and is
            // unmarked, so the next read yields new (feed with tooltips enabled) or null.
            redDotTabs.contains(tabName) && (this == HomeTab.TAB_HOME || this == HomeTab.TAB_VIDEO) -> {
                redDotTabs.remove(tabName)
                "red_dot"
            }
            toolTipStore.isEnabled() && this == HomeTab.TAB_HOME -> "new"
            else -> null
        }

    /**
     * Returns 1 only when the animation tab is tapped while the current title equals the active
     * title; every other case returns 0.
     */
    private fun HomeTab.isDestinationSection(root: String, destination: String) =
        if (this == HomeTab.TAB_ANIMATION && root == destination) 1 else 0

    fun onTabTitle(title: String?) {
    }

    fun clearPendingImpressions() {
        // Passing null removes every pending callback and message on this handler, which cancels
        // any impression not yet logged.
        handler.removeCallbacksAndMessages(null)
    }

    fun markRedDot(navData: HomeTab, visible: Boolean) {
        if ((navData == HomeTab.TAB_HOME || navData == HomeTab.TAB_VIDEO) && visible) {
            redDotTabs.add(navData.tabName)
        }
    }

    fun trackNavigationClick(
        from: Int,
        navData: HomeTab,
        navDataList: Array<HomeTab>,
        hasAnimation: Boolean,
        currentTitle: String,
        activeTitle: String
    ) {
        val data = JsonObject().apply {
            addProperty("location", from)
            addProperty("tab_name", navData.tabName)
            addProperty("has_animation", hasAnimation)
            addProperty("destination_section", navData.isDestinationSection(currentTitle, activeTitle))
            addProperty("noti_content", navData.notiContent)
        }
        val info = Info.InfoBuilder.builder()
            .withTargetType("")
            .withOperation("action_click_navigation_bar_button")
            .withData(data)
        val trackingEvent = TrackingEvent("", info.build())
        // The impression runs a second later, after notiContent was already read above, so a red
        // dot consumed by this click no longer appears in it.
        trackImpression(navDataList)
        UserActionV3.create(trackingEvent).log()
    }

    fun trackImpression(navDataList: Array<HomeTab>) {
        clearPendingImpressions()
        handler.postDelayed({
            val info = Info.InfoBuilder.builder()
                .withTargetType("tab")
                .withPageType("bottom_bar")
                .withOperation("impression")
                .withData(ImpressionData(navDataList.mapIndexed { index, it ->
                    JsonObject().apply {
                        addProperty("location", index)
                        addProperty("tab_name", it.tabName)
                        addProperty("noti_content", it.notiContent)
                    }
                }))
            val trackingEvent = TrackingEvent("", info.build())
            UserActionV3.create(trackingEvent).log()
        }, 1000)
    }
}
