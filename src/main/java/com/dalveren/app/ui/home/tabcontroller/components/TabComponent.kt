/*
 * Base for one home-screen tab: it pairs the host activity with the tab's data, builds the tab's
 * cell once on demand, and leaves the reaction to selection to subclasses.
 */
package com.dalveren.app.ui.home.tabcontroller.components

import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.ui.base.BaseActivity2

abstract class TabComponent<TabData>(
    val activity: BaseActivity2,
    val tabData: TabData
) {

    /**
     * The cell is built on the first getTabView call, and every later call returns that same cell.
     */
    private val tabViewLazy: TabCell by lazy {
        createTabView()
    }

    /**
     * tab的化身
     */
    fun getTabView() = tabViewLazy

    protected abstract fun createTabView(): TabCell

    /**
     * 切换到该tab后的处理
     */
    abstract fun onSelected()

    protected fun getActionBarTheme(): ActionBarTheme {
        return ShopeeApplication.get().component.themeStore().actionBarTheme
    }

}
