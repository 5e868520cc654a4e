/*
 * Feed tab data, bound to the TAB_HOME bottom-navigation entry.
 */
package com.dalveren.app.ui.home.tabcontroller.components.feed

import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

class FeedTabData(tabId: String) : TabViewData(tabId, HomeTab.TAB_HOME)
