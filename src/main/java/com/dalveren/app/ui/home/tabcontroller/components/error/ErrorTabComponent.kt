/*
 * Fallback tab that the factory uses for unrecognised tab data. createTabView builds the error
 * cell directly, and selecting the tab hides the action bar's back container.
 */
package com.dalveren.app.ui.home.tabcontroller.components.error

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.error.ErrorTab_
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

class ErrorTabComponent(activity: BaseActivity2, tabViewData: TabViewData) :
    TabComponent<TabViewData>(activity = activity, tabData = tabViewData) {

    override fun createTabView(): TabCell = ErrorTab_.build(activity)

    override fun onSelected() {
        activity.actionView.hideBackContainer()
    }
}
