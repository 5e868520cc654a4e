/*
 * Nomination folder singleton: it overrides SellerFolder's tab key with its own EMPTY_KEY and
 * returns null from both createFolderIntent and createView. Through SellerFolder.createIntent, a
 * seller inside HomeActivity gets the seller sub tab selected and then a null intent, and no row
 * view is built.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2

object NominationFolder : SellerFolder() {
    /**
     * Same tab name value as ShopUpdatesFolder, and also returned as routeName.
     */
    private const val FOLDER_KEY = "seller_updates"
    private const val EMPTY_KEY = ""

    override fun getTabKey(): String =
            EMPTY_KEY

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_empty_nomination

    override val label: String
        get() = "ab_nomination"
    override val folderType: Int
        get() = 14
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
