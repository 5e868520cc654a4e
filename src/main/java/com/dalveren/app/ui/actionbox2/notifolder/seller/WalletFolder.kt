/*
 * Seller wallet folder singleton with folder type 21 and isEnabled set to true. Its route
 * seller_wallet_updates differs from its tab name seller_wallet. The tab key and intent handling
 * come from SellerFolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper.getString
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R

object WalletFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_wallet"

    override fun getTabName(): String =
            FOLDER_KEY

    override val order: Int
        get() = R.string.sp_label_no_seller_wallet_update_yet

    override val label: String
        get() = "ab_seller_wallet"
    override val folderType: Int
        get() = 21
    override val iconRes: Int
        get() = R.string.sp_noti_seller_wallet

    override val routeName: String
        get() = "seller_wallet_updates"

    override val isEnabled: Boolean
        get() = true

    /**
     * Returns a new ActionFolderView on each call carrying the wallet title and icon, a subtitle
     * from sp_label_no_seller_wallet_update_yet (the same resource that order returns) and a
     * visible arrow.
     */
    override fun createView(context: Context): FolderItemView {
        val folderItem = ActionFolderView.create(context)
        folderItem.setTitle(getString(R.string.sp_noti_seller_wallet))
        folderItem.setSubTitle(getString(R.string.sp_label_no_seller_wallet_update_yet))
        folderItem.setFolderIcon(R.drawable.ic_seller_noti_wallet)
        folderItem.setArrowVisible(true)
        return folderItem
    }
}
