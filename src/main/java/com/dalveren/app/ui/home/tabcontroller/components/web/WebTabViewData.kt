package com.dalveren.app.ui.home.tabcontroller.components.web

import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

/**
 * Ties the web title and URL to the tab id and its bottom-nav entry.
 */
internal class WebTabViewData(
    tabId: String,
    val tabContent: WebTabContent,
    bottomNavData: HomeTab
) : TabViewData(tabId, bottomNavData)
