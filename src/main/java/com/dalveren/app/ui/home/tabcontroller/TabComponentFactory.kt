/*
 * Maps a bottom-tab id to the data describing how that tab is shown. Most ids become a React
 * Native screen with JSON params, while home, feed and live streaming switch to a native or web
 * form depending on configuration or toggles. Flags are read into private values once, when the
 * object initializes, so later toggle changes do not alter its choices. An unknown id raises a
 * developer alert and yields null.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.devalert.library.DevAlert
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.common.HomeTabMmkvUtil
import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabData
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabData
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabData
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabContent
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabContent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabViewData
import com.dalveren.app.util.DeepLinkChecker
import com.dalveren.app.util.DeviceUtils2
import com.dalveren.app.util.UiUtils
import com.dalveren.co.R

object TabComponentFactory {
    /**
     * Fetched from the application component during object initialization, so the application must
     * exist before this object is first touched.
     */
    private val featureToggleManager = ShopeeApplication.get().appComponent().featureToggleManager()

    /**
     * Since the literal "CO" differs from "BR", the || short-circuits: neither toggle is queried
     * and the value is true, so the feed tab takes the RN branch.
     */
    private val feedRnEnabled = "CO" != "BR" || (
        featureToggleManager.isEnabled(
            "171b882559c4adbb8cfcf1a83e9a9af8e4eeeaea16058beceb4ef451a71ca865"
        ) &&
            featureToggleManager.isEnabled("a244296a2ca9d8d1ad180653e1418cd1ace7f5e1de1088371fae4b7a87417f28")
        )

    /**
     * Both conditions must hold, and if the device blocks RN live streaming the toggle is not
     * checked at all.
     */
    private val liveStreamingRnEnabled = !DeviceUtils2.isRnLiveStreamingBlocked() &&
        featureToggleManager.isEnabled("f46cb33d2d42f666452112455b2e572ae848e72ad0fd7a3e7d1e1449342996b2")

    private val contentBehindBottomTabEnabled =
        featureToggleManager.isEnabled("501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef")

    /**
     * Serialized with toString for each RN tab, giving {"is_tab":true}; nothing mutates it after
     * creation.
     */
    private val tabParams = JsonObject().apply {
        addProperty("is_tab", true)
    }
    fun createTabComponent(tabId: String): TabViewData? = when (tabId) {
        "notification" -> NotificationTabData("notification")
        "home" -> {
            // Native home wins when active; otherwise home is an RN screen whose path is read from
            // HomeTabMmkvUtil on each call.
            if (HomePageConfigure.isNativeHomeActive()) {
                NativeHomeTabData(tabId)
            } else {
                RnTabViewData(
                    tabId,
                    RnTabContent(
                        HomeTabMmkvUtil.getHomeRnPath(),
                        tabParams.toString()
                    ),
                    HomeTab.TAB_ANIMATION
                )
            }
        }
        "me" -> RnTabViewData(
            tabId,
            RnTabContent("@shopee-rn/me/ME_PAGE", tabParams.toString()),
            HomeTab.TAB_ME
        )
        "feed" -> {
            if (feedRnEnabled) {
                RnTabViewData(
                    tabId,
                    RnTabContent("@shopee-rn/feed/HOME", tabParams.toString()),
                    HomeTab.TAB_HOME
                )
            } else {
                FeedTabData(tabId)
            }
        }
        "game" -> RnTabViewData(
            tabId,
            RnTabContent("CAMPAIGN_MICRO_SITE_TAB", tabParams.toString()),
            HomeTab.TAB_GAME
        )
        "mall" -> {
            RnTabViewData(
                tabId,
                RnTabContent("@shopee-rn/mall/MALL_PAGE", tabParams.toString()),
                HomeTab.TAB_OFFICIAL_SHOP
            )
        }
        "live_streaming" -> {
            // Without RN live streaming, the tab falls back to a web page showing the localized
            // title and the live-streaming URL.
            if (liveStreamingRnEnabled) {
                RnTabViewData(
                    tabId,
                    RnTabContent("@shopee-rn/livestreaming/HOME", tabParams.toString()),
                    HomeTab.TAB_LIVE_STREAMING
                )
            } else {
                WebTabViewData(
                    tabId,
                    WebTabContent(
                        ResourceHelper.string(R.string.sp_home_tab_title_live_streaming),
                        DeepLinkChecker.getLiveStreamingUrl()
                    ),
                    HomeTab.TAB_LIVE_STREAMING
                )
            }
        }
        "category" -> {
            RnTabViewData(
                tabId,
                RnTabContent("ALL_CATEGORIES_TAB", tabParams.toString()),
                HomeTab.TAB_CATEGORY
            )
        }
        "video" -> {
            // Shadows the shared params, so the extra video fields never reach the other tabs.
            val tabParams = JsonObject().apply {
                addProperty("is_tab", true)
                // True only when the toggle is on and the UI check allows drawing behind the
                // bottom tab.
                addProperty(
                    "isContentBehindBottomTab",
                    contentBehindBottomTabEnabled && UiUtils.canDrawBehindBottomTab(ShopeeApplication.getApplication())
                )
                // Sent in pixels, since getDimensionPixelSize converts the dimension for the
                // current density.
                addProperty(
                    "bottomTabHeight",
                    ShopeeApplication.getApplication().resources.getDimensionPixelSize(
                        R.dimen
                            .home_navi_tab_view_height
                    )
                )
            }
            RnTabViewData(
                tabId,
                RnTabContent("@shopee-rn/lucky-video/HOME", tabParams.toString()),
                HomeTab.TAB_VIDEO
            )
        }
        else -> {
            // Unknown ids raise a developer alert and return null instead of throwing.
            DevAlert.alert("TabConfigs", "Wrong Home Tab Id $tabId")
            null
        }
    }
}
