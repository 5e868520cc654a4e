/*
 * Feed tab whose follow-tab content is built lazily through LazyTabComponent. On each selection it
 * rebuilds the action bar from the current theme, sets the home title, shows the back button,
 * refreshes the cart and chat badges, and then applies the theme inset.
 */
package com.dalveren.app.ui.home.tabcontroller.components.feed

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.follow.FollowTab_
import com.dalveren.app.ui.home.tabcontroller.components.lazy.LazyTabComponent
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.co.R

class FeedTabComponent(activity: BaseActivity2, tabViewData: FeedTabData) :
    LazyTabComponent<FeedTabData>(activity = activity, tabData = tabViewData) {

    public override fun createTabContent(): TabCell {
        return FollowTab_.build(activity)
    }

    override fun onSelected() {
        // The theme is read on every selection, so a theme change since the last switch is picked
        // up.
        val actionBarTheme = getActionBarTheme()
        val themeType = actionBarTheme.themeType
        val fullStandardBgUrl = actionBarTheme.fullStandardBgUrl
        val actionView = activity.actionView
        val counter = ShopeeApplication.get().component.meCounter()
        val chatBadgeStore = ShopeeApplication.get().component.chatBadgeStore()
        val chatBadgeUpdateInteractor = ShopeeApplication.get().component.chatBadgeUpdateInteractor()
        val actionBarConfig = ActionBarController.ActionBarConfig().apply {
            this.themeType = themeType
            this.fullStandardBgUrl = fullStandardBgUrl
        }
        actionView.applyConfig(actionBarConfig)
        actionView.actionBar.title = ResourceHelper.getString(R.string.sp_home_tab_home)
        actionView.actionBar.setBackVisible(true)
        // The cart count is read once each time the tab is selected.
        actionView.actionBar.setBadge("ACTION_BAR_CART_PRIMARY", counter.cartCount)
        chatBadgeUpdateInteractor.updateBadge()
        // The inset uses the same theme type that was put into the action bar config above.
        ThemeManager.getInstance().applyActionBarInset(activity, actionView, themeType)
    }
}
