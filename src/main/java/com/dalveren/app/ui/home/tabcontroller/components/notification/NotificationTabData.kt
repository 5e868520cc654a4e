/*
 * Notifications tab data, bound to the TAB_NOTIFICATIONS bottom-navigation entry.
 */
package com.dalveren.app.ui.home.tabcontroller.components.notification

import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

class NotificationTabData(tabId: String) : TabViewData(tabId, HomeTab.TAB_NOTIFICATIONS)
