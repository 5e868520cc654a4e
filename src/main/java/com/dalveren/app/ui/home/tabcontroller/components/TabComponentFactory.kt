/*
 * Maps a tab's data object to the component that renders it, so a caller holding only a
 * TabViewData gets a matching TabComponent. Each branch passes the activity and the smart-cast
 * data to the component's constructor. The result is typed TabComponent<*> because each component
 * has a different data type.
 */
package com.dalveren.app.ui.home.tabcontroller.components

import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.tabcontroller.components.error.ErrorTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabData
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabData
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabData
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabViewData
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabViewData

object TabComponentFactory {
    fun createTabComponent(activity: BaseActivity2, tabViewData: TabViewData): TabComponent<*> {
        // Branches are tested from top to bottom and the first match wins, so a data class that
        // derives from another listed type goes to whichever branch comes first.
        return when (tabViewData) {
            is NativeHomeTabData -> {
                NativeHomeTabComponent(activity, tabViewData)
            }
            is RnTabViewData -> {
                RnTabComponent(activity, tabViewData)
            }
            is WebTabViewData -> {
                WebTabComponent(activity, tabViewData)
            }
            is FeedTabData -> {
                FeedTabComponent(activity, tabViewData)
            }
            is NotificationTabData -> {
                NotificationTabComponent(activity, tabViewData)
            }
            else -> {
                // Data matched by no branch above, including a plain TabViewData, still gets a
                // component, which shows the error tab instead of failing.
                ErrorTabComponent(activity, tabViewData)
            }
        }
    }

}
