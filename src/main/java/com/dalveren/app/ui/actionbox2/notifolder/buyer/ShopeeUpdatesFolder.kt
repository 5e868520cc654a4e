/*
 * Declares a buyer notification folder singleton, type 6, with stored route, tab name, label and
 * string resource values. createView builds a new ActionFolderView with a title, a subtitle, an
 * icon and an arrow. Intents and read-all come from BuyerNotifolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object ShopeeUpdatesFolder : BuyerNotifolder() {

    override val routeName: String = "shopee_updates"

    override val order: Int =
            R.string.sp_label_no_shopee_update_yet

    override val iconRes: Int =
            R.string.sp_shopee_updates

    override val label: String =
            "ab_imp_updates"

    override val folderType: Int = 6

    override fun getTabName(): String = "shopee_updates"

    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_shopee_updates))
        // The subtitle uses sp_no_shopee_updates_yet, not the sp_label_no_shopee_update_yet
        // resource held in order, so changing order leaves the row text as it is.
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_no_shopee_updates_yet))
        actionFolderView.setFolderIcon(R.drawable.ic_notification_shopeeupdates)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

}
