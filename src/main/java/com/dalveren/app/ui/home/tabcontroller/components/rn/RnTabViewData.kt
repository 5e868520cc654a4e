/*
 * Pairs a tab id and bottom-navigation entry with the React Native module name and props the tab
 * renders.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

internal class RnTabViewData(
    tabId: String,
    val tabContent: RnTabContent,
    bottomNavData: HomeTab
) : TabViewData(tabId, bottomNavData)
