/*
 * Declares a buyer notification folder singleton, type 40, mixing getter-based and stored
 * properties that all yield constants. createView configures a new ActionFolderView inside apply
 * and returns it. It uses the same title resource as iconRes and the same subtitle resource as
 * order, and opening behavior is inherited.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object ShopeeExpressFolder : BuyerNotifolder() {
    override val routeName: String
        get() = "shopee_express"

    override val folderType: Int
        get() = 40

    override val order: Int
        get() = R.string.sp_noti_no_shopee_express_yet
    /**
     * Stored once when the object initializes, unlike the getters above, though callers see the
     * same constant either way.
     */
    override val iconRes: Int = R.string.sp_noti_shopee_express
    override val label: String = "ab_shopee_express"

    override fun getTabName(): String = "shopee_express"

    override fun createView(context: Context): FolderItemView {
        return ActionFolderView.create(context).apply {
            this.setTitle(ResourceHelper.getString(R.string.sp_noti_shopee_express))
            this.setSubTitle(ResourceHelper.getString(R.string.sp_noti_no_shopee_express_yet))
            this.setFolderIcon(R.drawable.ic_notifications_spx)
            this.setArrowVisible(true)
        }
    }

}
