package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object ShopeeUpdatesFolder : BuyerNotifolder() {

    override val router: String = "shopee_updates"

    override val emptyViewContent: Int =
            R.string.sp_label_no_shopee_update_yet

    override val tabIconRes: Int =
            R.string.sp_shopee_updates

    override val tabLabel: String =
            "ab_imp_updates"

    override val actionboxFolderType: Int = 6

    override fun getFolderKey(): String = "shopee_updates"

    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_shopee_updates))
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_no_shopee_updates_yet))
        actionFolderView.setFolderIcon(R.drawable.ic_notification_shopeeupdates)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

}
