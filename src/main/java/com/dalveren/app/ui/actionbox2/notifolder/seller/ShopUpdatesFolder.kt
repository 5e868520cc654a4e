/*
 * Shop updates folder singleton that replaces SellerFolder's tab key with EMPTY_KEY and returns
 * null from createFolderIntent and createView. Via SellerFolder.createIntent, a seller in
 * HomeActivity therefore ends up with the seller sub tab selected and a null intent.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2

object ShopUpdatesFolder : SellerFolder() {
    /**
     * Shares the seller_updates value with NominationFolder, and is also returned as routeName.
     */
    private const val FOLDER_KEY = "seller_updates"
    private const val EMPTY_KEY = ""

    override fun getTabKey(): String =
            EMPTY_KEY

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.Sp_no_sellerinfo_yet

    override val label: String
        get() = "ab_stock_list"

    override val folderType: Int
        get() = 2

    override val emptyIconRes: Int
        get() = R.drawable.ic_no_product

    override val iconRes: Int
        get() = R.string.notification_shop_updates

    override fun createFolderIntent(
        activity: Activity?, navigationPath: NavigationPath2?, data: JsonObject?, fromBackground: Boolean
    ) = null

    override val routeName: String
        get() = FOLDER_KEY

    override fun createView(context: Context): FolderItemView? = null
}
