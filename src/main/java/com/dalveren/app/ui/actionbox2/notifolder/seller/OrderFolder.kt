/*
 * Seller order updates folder singleton with folder type 17, enabled through isEnabled, whose row
 * is built by createView. The tab key and intent creation are inherited from SellerFolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object OrderFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_order_updates"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_order_update_yet

    override val label: String
        get() = "ab_seller_order_updates"
    override val folderType: Int
        get() = 17
    override val iconRes: Int
        get() = R.string.sp_noti_seller_order

    override val routeName: String
        get() = "seller_order_updates"

    override val isEnabled: Boolean
        get() = true

    /**
     * Builds a fresh ActionFolderView on each call. Unlike the other seller rows that build a
     * view, it also calls setDivider(false) before showing the arrow.
     */
    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_order))
        folderItem.setSubTitle(getString(R.string.sp_label_no_order_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_order)
        folderItem.setDivider(false)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
