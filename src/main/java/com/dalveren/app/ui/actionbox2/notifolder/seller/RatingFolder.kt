/*
 * Seller ratings folder singleton: folder type 18, label ab_seller_ratings and route seller_rating
 * fill SellerFolder's contract, while the tab key and intent logic are inherited.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object RatingFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_rating"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_rating_update_yet

    override val label: String
        get() = "ab_seller_ratings"
    override val folderType: Int
        get() = 18
    override val iconRes: Int
        get() = R.string.sp_noti_seller_ratings

    override val routeName: String
        get() = "seller_rating"

    /**
     * Each call creates a new ActionFolderView and sets its title, subtitle and icon before making
     * the arrow visible. Nothing is cached, so each caller gets its own row.
     */
    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_ratings))
        folderItem.setSubTitle(getString(R.string.sp_label_no_rating_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_rating)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
