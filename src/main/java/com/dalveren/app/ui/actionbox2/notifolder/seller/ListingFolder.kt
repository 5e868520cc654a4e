/*
 * Describes the seller listing folder as a singleton that fills SellerFolder's contract with a tab
 * name, a label, folder type 20 and a route name, and builds the row shown for it. The tab key and
 * intent creation are inherited, so opening it goes through SellerFolder's seller check.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object ListingFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_listing"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_seller_list_update_yet

    override val label: String
        get() = "ab_seller_list"
    override val folderType: Int
        get() = 20
    override val iconRes: Int
        get() = R.string.sp_noti_seller_listing

    override val routeName: String
        get() = "seller_listing"

    /**
     * Returns a new ActionFolderView on every call, so each caller gets its own row, with the
     * listing title, subtitle and icon and the arrow shown.
     */
    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_listing))
        folderItem.setSubTitle(getString(R.string.sp_label_no_seller_list_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_listing)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
