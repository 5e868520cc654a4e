/*
 * Tab component whose real content is built by subclasses in createTabContent and wrapped in a
 * DelayedTabCell.
 */
package com.dalveren.app.ui.home.tabcontroller.components.lazy

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.DelayedTabCell
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent

abstract class LazyTabComponent<TabData>(activity: BaseActivity2, tabData: TabData) :
    TabComponent<TabData>(activity = activity, tabData = tabData) {

    /**
     * The lambda is not run here, so DelayedTabCell decides when createTabContent is called.
     */
    override fun createTabView(): TabCell = DelayedTabCell(activity,
        {
            createTabContent()
        })

    abstract fun createTabContent(): TabCell

}
