/*
 * Seller return and refund folder singleton with folder type 19. Its route name
 * seller_return_and_refund differs from its tab name seller_return_refund, so the two strings are
 * not interchangeable.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object ReturnRefundFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_return_refund"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_return_and_refund_update_yet

    override val label: String
        get() = "ab_seller_return_refund"
    override val folderType: Int
        get() = 19

    override val iconRes: Int
        get() = R.string.sp_noti_seller_refund

    override val routeName: String
        get() = "seller_return_and_refund"

    /**
     * Builds a new row on each call from the refund title and icon and a subtitle from
     * sp_label_no_return_and_refund_update_yet, with the arrow shown.
     */
    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_refund))
        folderItem.setSubTitle(getString(R.string.sp_label_no_return_and_refund_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_refund)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
