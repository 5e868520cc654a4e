/*
 * Declares the order-updates buyer folder singleton, type 4 and explicitly enabled, whose route
 * name, tab name and pageKey are the same string. It provides no row view and no intent, since
 * both return null. It overrides requestReadAll with an empty body, so read-all requests do
 * nothing for this folder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2
import com.google.gson.JsonObject

object OrderUpdatesFolder: BuyerNotifolder() {
    override val routeName: String = "order_updates"

    override val order: Int =
            R.string.sp_no_notification

    override val iconRes: Int =
            R.string.sp_notifications

    override val label: String =
            "ab_order_list"

    override val folderType: Int = 4
    val pageKey: String = "order_updates"
    override fun getTabName(): String = "order_updates"

    override val isEnabled: Boolean = true

    override fun createView(context: Context) = null

    override fun createFolderIntent(
            activity: Activity?,
            navigationPath: NavigationPath2?,
            params: JsonObject?,
            isForcedUseNavigator: Boolean
    ): Intent? {
        return null
    }
    override fun requestReadAll() {

    }
}
