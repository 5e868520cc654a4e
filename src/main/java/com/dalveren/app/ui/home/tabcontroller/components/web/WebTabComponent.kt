/*
 * Builds a web tab view for a tab's URL. On selection, it configures the shared action bar for
 * that tab: theme, title, disabled search, cart badge and chat badge refresh, and finally the
 * theme-based inset.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.web.WebTabView
import com.dalveren.app.util.theme.ThemeManager

internal class WebTabComponent(activity: BaseActivity2, tabViewData: WebTabViewData) :
    TabComponent<WebTabViewData>(activity, tabViewData) {

    override fun createTabView() =
        WebTabView(activity, tabData.tabId, tabData.tabContent.url)

    override fun onSelected() {
        // The theme is read once, so the action bar config and the inset below use the same theme
        // type.
        val nextTheme = getActionBarTheme()
        // Inside this block, setup, actionBar and the inset call all act on the activity's action
        // view.
        with(activity.getActionView()) {
            val meCounter = ShopeeApplication.get().appComponent.meCounter()
            ShopeeApplication.get().appComponent.chatBadgeStore()
            val chatBadgeUpdateInteractor =
                ShopeeApplication.get().appComponent.chatBadgeUpdateInteractor()
            setup(ActionBarController.ActionBarConfig().apply {
                setThemeType(nextTheme.themeType)
                setFullStandardBgUrl(nextTheme.fullStandardBgUrl)
            })
            actionBar.setTitle(tabData.tabContent.title)
            actionBar.setSearchButtonEnabled(false)
            // The cart badge takes its count from the app-wide counter at the moment of selection.
            actionBar.setBadgeCount("ACTION_BAR_CART_PRIMARY", meCounter.cartCount)
            chatBadgeUpdateInteractor.updateBadge()
            ThemeManager
                .getInstance()
                .applyActionBarInset(activity, this, nextTheme.themeType)
        }
    }
}
