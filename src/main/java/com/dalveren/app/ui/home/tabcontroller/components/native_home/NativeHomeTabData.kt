/*
 * Native home tab data, bound to the TAB_ANIMATION bottom-navigation entry.
 */
package com.dalveren.app.ui.home.tabcontroller.components.native_home

import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabViewData

class NativeHomeTabData(tabId: String) : TabViewData(tabId, HomeTab.TAB_ANIMATION)
