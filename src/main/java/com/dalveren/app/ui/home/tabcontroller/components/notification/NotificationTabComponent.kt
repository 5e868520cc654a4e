/*
 * Notifications tab whose chat-tab content is built lazily through LazyTabComponent. Each
 * selection rebuilds the action bar from the current theme, sets the notifications title with the
 * back button hidden, refreshes the cart and chat badges, logs a page impression and applies the
 * theme inset.
 */
package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.NotiTracker
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.chat.ChatTab_
import com.dalveren.app.ui.home.tabcontroller.components.lazy.LazyTabComponent
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.co.R

class NotificationTabComponent(activity: BaseActivity2, tabViewData: NotificationTabData) :
    LazyTabComponent<NotificationTabData>(activity = activity, tabData = tabViewData) {

    override fun createTabContent(): TabCell = ChatTab_.build(activity)

    override fun onSelected() {
        val actionBarTheme = getActionBarTheme()
        val themeType = actionBarTheme.themeType
        val fullStandardBgUrl = actionBarTheme.fullStandardBgUrl
        val actionView = activity.actionView
        val counter = ShopeeApplication.get().component.meCounter()
        val chatBadgeUpdateInteractor = ShopeeApplication.get().component.chatBadgeUpdateInteractor()
        val actionBarConfig = ActionBarController.ActionBarConfig().apply {
            this.themeType = themeType
            this.fullStandardBgUrl = fullStandardBgUrl
        }
        actionView.applyConfig(actionBarConfig)
        actionView.actionBar.title = ResourceHelper.getString(R.string.sp_notifications)
        // The back button is hidden here, whereas the feed tab shows it.
        actionView.actionBar.setBackVisible(false)
        actionView.actionBar.setBadge("ACTION_BAR_CART_PRIMARY", counter.cartCount)
        chatBadgeUpdateInteractor.updateBadge()
        // This is logged on every selection, so each switch back to this tab counts as a new
        // impression.
        NotiTracker.logImpressionPage("notifications")
        // The inset is applied last, with the same theme type that was passed to the action bar
        // config.
        ThemeManager.getInstance().applyActionBarInset(activity, actionView, themeType)
    }

}
