/*
 * Native home tab: it builds a NativeHomeView as its cell and hides the back container when
 * selected.
 */
package com.dalveren.app.ui.home.tabcontroller.components.native_home

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent

class NativeHomeTabComponent(
    activity: BaseActivity2,
    tabViewData: NativeHomeTabData
) : TabComponent<NativeHomeTabData>(activity = activity, tabData = tabViewData) {

    /**
     * The view is built directly rather than through LazyTabComponent, so it exists as soon as
     * getTabView is first called.
     */
    override fun createTabView(): TabCell = NativeHomeView(activity)

    override fun onSelected() {
        activity.actionView.hideBackContainer()
    }
}
