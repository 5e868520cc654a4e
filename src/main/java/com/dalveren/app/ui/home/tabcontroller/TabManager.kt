/*
 * Holds the configured tab data and builds one tab component per entry in the same order, so an
 * index addresses both lists alike. Lookups by id go through findTabViewData and then indexOf. A
 * missing id becomes -1, which the getOrNull-based accessors turn into null or no action. The
 * companion maps screen paths to tab ids and falls back to home.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.tabcontroller.components.TabComponentFactory
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData
import com.dalveren.co.R

class TabManager(activity: BaseActivity2, private val tabConfigs: TabConfigs) {

    private val tabViewData = tabConfigs.tabComponents
    private val tabComponents = mutableListOf<TabComponent<*>>()

    init {
        tabViewData.forEach {
            tabComponents.add(TabComponentFactory.createTabComponent(activity, it))
        }
    }

    fun getCurrentTab(): TabViewData? {
        return getCenterTabId()?.let { tabId ->
            findTabViewData(tabId)
        }
    }

    /**
     * Only a five-tab layout has a center. For home, feed, video, notification and me it returns
     * "video", and four tabs give null.
     */
    fun getCenterTabId(): String? {
        if (tabViewData.size != 5) {
            return null
        }
        return tabViewData[2].tabId
    }

    fun getNavigationDataArray(): Array<HomeTab> {
        return tabViewData.map { it.bottomNavData }.toTypedArray()
    }

    val tabCount: Int
        get() = tabViewData.size

    fun getTabViewDataAt(index: Int): TabViewData? {
        return tabViewData.getOrNull(index)
    }

    fun findTabViewData(tabId: String?): TabViewData? {
        return tabViewData.firstOrNull { it.tabId == tabId }
    }

    /**
     * Unlike getTabCellOrNull, an index out of range throws here.
     */
    fun getTabCellAt(index: Int): TabCell {
        return tabComponents[index].getTabView()
    }

    val tabComponentCount: Int
        get() = tabComponents.size

    /**
     * Answers from a fixed table and does not consult the configured tabs.
     */
    fun getTabIdAt(index: Int): String? = when (index) {
        0 -> "home"
        1 -> "feed"
        2 -> "mall"
        3 -> "notification"
        4 -> "me"
        else -> null
    }

    fun getTabIds(): List<String> {
        return tabViewData.map { it.tabId }
    }

    /**
     * Matches by equals, and returns -1 when the data is not in the list.
     */
    fun indexOfTabViewData(tabViewData: TabViewData): Int {
        return this.tabViewData.indexOf(tabViewData)
    }

    fun indexOfTabId(tabId: String?): Int {
        return findTabViewData(tabId)?.let { indexOfTabViewData(it) } ?: -1
    }

    fun getTabCellOrNull(index: Int): TabCell? {
        return tabComponents.getOrNull(index)?.getTabView()
    }

    /**
     * 根据 tabId 快速获取 cell（内部自动查找 index）
     */
    fun getTabCellById(tabId: String): TabCell? {
        // An unknown id maps to -1, so the result is null.
        return getTabCellOrNull(indexOfTabId(tabId))
    }

    /**
     * Video takes priority over live streaming, and the mall animation is the fallback.
     */
    fun getTabAnimationRawRes(): Int {
        return when {
            tabConfigs.videoTabEnabled -> R.raw.video_tab_animation
            tabConfigs.liveStreamingEnabled -> R.raw.live_tab_animation
            else -> R.raw.mall_tab_animation
        }
    }

    fun isContentBehindBottomTab(): Boolean {
        return tabConfigs.mallTabAnimationEnabled
    }

    /**
     * Out-of-range indexes, including -1, are ignored.
     */
    fun notifyTabSelected(index: Int) {
        tabComponents.getOrNull(index)?.onSelected()
    }

    fun notifyTabSelectedById(tabId: String?) {
        notifyTabSelected(indexOfTabId(tabId))
    }

    /**
     * Several paths, plain or RN-prefixed, map to the same id, and any unlisted path resolves to
     * "home".
     */
    companion object TabIdResolver {
        /**
         * 将 SCREEN 路径解析为 tab id
         */
        @JvmStatic
        fun resolveTabId(path: String): String = when (path)
        {
            "HOME_PAGE" -> "home"
            "@shopee-rn/feed/HOME" -> "feed"

            "MALL_PAGE" -> "mall"
            "@shopee-rn/mall/MALL_PAGE" -> "mall"

            "NOTIFICATIONS" -> "notification"

            "POSTS" -> "me"
            "@shopee-rn/me/ME_PAGE" -> "me"
            "ME" -> "me"

            "CAMPAIGN_MICRO_SITE_TAB" -> "game"
            "@shopee-rn/livestreaming/HOME" -> "live_streaming"
            "@shopee-rn/lucky-video/HOME" -> "video"

            else -> "home"
        }
    }
}
