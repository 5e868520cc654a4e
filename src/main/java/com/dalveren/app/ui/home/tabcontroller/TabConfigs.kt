/*
 * Decides which bottom tabs the app shows and in what order, then turns each id into tab data
 * through TabComponentFactory. Toggle values are read once at construction, and the tab list is
 * built from them as the last initializer.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.client.ClientHelper

/**
 * 功能描述: 底部导航配置
 */
class TabConfigs(
    private val featureToggleManager: FeatureToggleManager,
    private val settingConfigStore: SettingConfigStore
) {

    val liveStreamingEnabled = featureToggleManager.isEnabled(
        "8b8bd69162da4409290ac374ad16c7f9465c805e442d1586acc99ac63148781c"
    )

    /**
     * Uses the same toggle key as contentBehindBottomTabEnabled in TabComponentFactory.
     */
    val videoTabEnabled = featureToggleManager.isEnabled(
        "501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef"
    )

    private val mallTabEnabled = featureToggleManager.isEnabled("ab1ef7c9b81307c5e8853571e4f1853e86de2cca54ebe527a08a3c946c99ae25")

    /**
     * Read from the settings store at construction; TabManager exposes it through
     * isContentBehindBottomTab.
     */
    val mallTabAnimationEnabled = settingConfigStore.showMallTabAnimationInAppStart()

    /**
     * Must stay after the toggle values, because initializers run in order and moving it up would
     * read them as false. Ids the factory rejects are dropped, and the index goes unused.
     */
    val tabComponents = createTabIds().mapIndexedNotNull { index, tabId -> createTabComponent(index, tabId) }

    private fun createTabComponent(position: Int, tabId: String): TabViewData? {
        return TabComponentFactory.createTabComponent(tabId)
    }

    // with this tab id list, we make sure all tabs are at the correct position, and no duplicates.
    private fun createTabIds(): List<String> {
        // The ToB app (home-only) gets one tab, so TabManager.getCenterTabId returns null for it.
        if (ClientHelper.AppInfo.isTOB()) {
            return listOf("home")
        }
        // The subject is the constant "CO", so the first branch applies: home, category,
        // notification and me, four tabs with no center slot.
        return when ("CO") {
            "MX",
            "CO",
            "CL",
            "PL",
            "ES",
            "FR",
            "IN" -> listOf(
                "home",
                "category",
                "notification",
                "me"
            )
            "BR" -> listOf(
                "home",
                if (mallTabEnabled) {
                    "mall"
                } else {
                    "category"
                },
                "game",
                "notification",
                "me"
            )
            else -> listOf(
                "home",
                "feed",
                if (videoTabEnabled) {
                    "video"
                } else if (liveStreamingEnabled) {
                    "live_streaming"
                } else {
                    "mall"
                },
                "notification",
                "me")
        }
    }
}
