/*
 * Paid ads folder singleton that overrides SellerFolder's tab key with EMPTY_KEY, builds no row
 * view and uses the route name marketing_center. Its own folder type is 9, but createFolderIntent
 * opens the action box screen with MarketingCenterFolder's type instead.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2

object PaidAdsFolder : SellerFolder() {
    private const val FOLDER_KEY = "paid_ads"
    private const val EMPTY_KEY = ""

    override fun getTabKey(): String =
            EMPTY_KEY

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_empty_action_required

    override val label: String
        get() = "ab_paid_ads"

    /**
     * This is not the type placed in the intent below.
     */
    override val folderType: Int
        get() = 9

    override val routeName: String
        get() = "marketing_center"

    override val emptyIconRes: Int
        get() = R.drawable.ic_no_product

    override val iconRes: Int
        get() = R.string.sp_paid_ads

    /**
     * Reached through SellerFolder.createIntent only for a seller inside HomeActivity. The result
     * is an ActionBoxActivity_ intent carrying folder type 22.
     */
    override fun createFolderIntent(
            activity: Activity?,
            navigationPath: NavigationPath2?,
            data: JsonObject?,
            fromBackground: Boolean
    ): Intent =
            ActionBoxActivity_.intent(activity).run {
                folderType(MarketingCenterFolder.folderType)
            }.get()

    override fun createView(context: Context): FolderItemView? = null
}
