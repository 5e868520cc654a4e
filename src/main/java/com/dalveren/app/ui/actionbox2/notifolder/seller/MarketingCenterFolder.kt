/*
 * Describes the seller marketing center folder as a singleton with folder type 22, a label, a tab
 * name and a route name, and builds its list row. Unlike ListingFolder, it overrides isEnabled to
 * true. The tab key and intent creation come from SellerFolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object MarketingCenterFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_marketing_center"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_marketing_centre_update_yet

    override val label: String
        get() = "ab_seller_marketing_center"
    /**
     * PaidAdsFolder opens the action box with this value, so changing 22 also changes where paid
     * ads lead.
     */
    override val folderType: Int
        get() = 22
    override val iconRes: Int
        get() = R.string.sp_noti_seller_marketing_center

    override val routeName: String
        get() = "seller_marketing_center"

    override val isEnabled: Boolean
        get() = true

    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_marketing_center))
        folderItem.setSubTitle(getString(R.string.sp_label_no_marketing_centre_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_marketing)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
