/*
 * Declares the wallet-updates buyer folder singleton, type 8, with stored constants and a
 * createView that builds a new ActionFolderView. It also overrides createIntent to forward all
 * four arguments unchanged to createFolderIntent. This object does not override
 * createFolderIntent, so the intent comes from the BuyerNotifolder version of that method.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2
import com.google.gson.JsonObject

object WalletFolder : BuyerNotifolder() {

    override val routeName: String = "wallet_updates"

    override val order: Int =
            R.string.sp_no_wallet_yet

    override val iconRes: Int =
            R.string.sp_wallet_updates

    override val label: String =
            "ab_wallet_updates"

    override val folderType: Int = 8

    override fun getTabName(): String = "wallet_updates"

    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_wallet_updates))
        // The subtitle is the generic empty-activities text, not the sp_no_wallet_yet resource
        // held in order.
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_label_empty_activities))
        actionFolderView.setFolderIcon(R.drawable.ic_notifications_walletupdates)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

    /**
     * Returns whatever createFolderIntent yields, null included, with no checks or extra intent
     * setup of its own.
     */
    override fun createIntent(
            activity: Activity?,
            navigationPath: NavigationPath2?,
            params: JsonObject?,
            isForcedUseNavigator: Boolean
    ): Intent? {
        return createFolderIntent(activity, navigationPath, params, isForcedUseNavigator)
    }
}
