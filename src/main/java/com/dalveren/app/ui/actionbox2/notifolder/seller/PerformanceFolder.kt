/*
 * Seller performance folder singleton with folder type 23 and the route seller_performance. It
 * leaves isEnabled and intent creation to the base classes and builds its own list row.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object PerformanceFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_performance"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_performance_update_yet

    override val label: String
        get() = "ab_seller_performance"
    override val folderType: Int
        get() = 23
    override val iconRes: Int
        get() = R.string.sp_noti_seller_performance

    override val routeName: String
        get() = "seller_performance"

    /**
     * Returns a new ActionFolderView on each call with the performance title, a subtitle from
     * sp_label_no_performance_update_yet, the performance icon and a visible arrow. The subtitle
     * reuses the resource that order also returns.
     */
    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_performance))
        folderItem.setSubTitle(getString(R.string.sp_label_no_performance_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_performance)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
