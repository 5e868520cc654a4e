/*
 * Base class for the seller notification folders. It fixes the tab key to seller_updates_tab and
 * decides how opening a folder is handled, based on the logged-in user and the calling activity.
 * createFolderIntent, which subclasses may override, runs only for sellers inside HomeActivity,
 * after the seller sub tab is chosen.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase
import com.dalveren.app.ui.actionbox2.view.NotificationSubTab
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.navigator.routing.NavigationPath2

abstract class SellerFolder : NotiFolderItemBase() {

    companion object {
        private const val TAB_KEY = "seller_updates_tab"
    }

    override fun getTabKey(): String =
            TAB_KEY

    // Non-sellers get no intent; inside HomeActivity the seller sub tab is selected first.
    override fun createIntent(
        activity: Activity?, navigationPath: NavigationPath2?, data: JsonObject?, fromBackground: Boolean
    ) = ShopeeApplication.get()
        .appComponent()
        .loggedInUser()
        .run {
            // The labelled return leaves only the run block, which makes null the value of
            // createIntent.
            if (isSeller.not()) return@run null

            if (activity is HomeActivity) {
                // homeController is nullable. When it is null, the sub tab is not changed, but
                // createFolderIntent still runs.
                activity.homeController?.apply {
                    setNotificationSubTab(NotificationSubTab.SellerNotification)
                }
                createFolderIntent(activity, navigationPath, data, fromBackground)
            } else {
                // Outside HomeActivity, createFolderIntent is never called.
                buildHomeIntent()
            }
        }
}
