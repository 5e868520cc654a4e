/*
 * Base data for a tab: its id and the bottom-navigation entry it maps to.
 */
package com.dalveren.app.ui.home.tabcontroller.components

import com.dalveren.app.ui.home.HomeTab

open class TabViewData(
    val tabId: String,
    val bottomNavData: HomeTab
) {
}
