package com.dalveren.app.data.viewmodel

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage

/**
 * What the home screen shows of its hints: the Mall tab tooltip (a server setting), the Me tab
 * badge (while any first-run hint is still to show) and the bottom tab animation picked for a tab.
 */
data class ToolTipHomeViewItem(
    val isShowMallTabPopup: Boolean,
    val bubbleCount: Int,
    val tabId: String?,
    val animation: BottomTabBarMessage.Animation?,
) {
    val isShowMeTabBadge: Boolean
        get() = bubbleCount > 0
}
