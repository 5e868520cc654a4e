/*
 * Builds a React Native tab view for a bottom-navigation tab and restyles the shared action bar
 * when that tab is selected.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.theme.ThemeManager

internal class RnTabComponent(activity: BaseActivity2, tabViewData: RnTabViewData) :
    TabComponent<RnTabViewData>(activity, tabViewData) {

    /**
     * Both casts throw ClassCastException unless the activity implements HasComponent and its
     * component is a ReactTabView.Injector.
     */
    override fun createTabView() = ReactTabView(
        activity,
        tabData.tabContent.rnModuleName,
        tabData.tabContent.props,
        ((activity as HasComponent<*>).component() as ReactTabView.Injector)
    )

    override fun onSelected() {
        // Resets the action bar first, then applies the page theme keyed by this tab's id.
        activity.getActionView().reset()
        ThemeManager.getInstance().setPageTheme(activity, tabData.tabId)
    }
}
