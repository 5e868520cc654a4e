/*
 * Routes MAIN_PAGE to the home screen and picks which tab it shows. The tab comes from the route
 * data when it is present, and otherwise from currentTab, a mutable value in the companion that is
 * set through setCurrentTab and shared by all instances.
 */
package com.dalveren.app.apprl.routes.hometab

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.tabcontroller.TabManager
import com.dalveren.app.web.protocol.MainPageRouteData
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class MainPageRoute : LaunchIntentRoute() {
    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher(ROUTE_PATH)
    }

    override fun getActivity(): Class<HomeActivity_>? {
        return HomeActivity_::class.java
    }

    override fun getLaunchIntent(activity: Activity?, path: NavigationPath2?, data: JsonObject?, preload: Boolean): Intent {
        var tab = try {
            // The prefix "rn/" is removed, then "n/", so both "rn/home" and "n/home" give "home".
            // Null data or a failed parse leaves tab null.
            GsonProvider.gson.fromJson(data, MainPageRouteData::class.java).tabapprl.removePrefix("rn/").removePrefix("n/")
        } catch (e: Exception) {
            null
        }

        // Without a tab in the route data, keep the current tab
        tab = if (tab.isNullOrBlank()) currentTab else TabManager.resolveTabId(tab)

        // CLEAR_TOP with SINGLE_TOP brings an existing home activity to the front, finishes the
        // activities above it and delivers this intent to it instead of creating a new instance.
        return HomeActivity_.intent(activity)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .setTabId(tab).get()
    }

    companion object {
        private val ROUTE_PATH = "MAIN_PAGE"

        private var currentTab: String? = ""

        @JvmStatic
        fun getMainPagePath(): String {
            return ROUTE_PATH
        }

        @JvmStatic
        fun getCurrentTab(): String? = currentTab

        @JvmStatic
        fun setCurrentTab(tab: String) {
            currentTab = tab
        }
    }
}
