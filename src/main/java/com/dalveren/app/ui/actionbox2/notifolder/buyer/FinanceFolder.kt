/*
 * Declares a buyer notification folder singleton that stores its route name, type number 13, label
 * and string resource IDs as plain values. Its row view is an ActionFolderView with a title, an
 * empty-state subtitle, an icon and a visible arrow. Opening and read-all behavior come unchanged
 * from BuyerNotifolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object FinanceFolder : BuyerNotifolder() {
    override val routeName: String = "shopee_paylater"
    override val folderType: Int = 13
    override val iconRes: Int = R.string.sp_label_pay_later_updates
    override val label: String = "ab_paylater"

    override val order: Int = R.string.sp_label_empty_action_required

    /**
     * The tab name and routeName are different strings for this folder, so neither can stand in
     * for the other.
     */
    override fun getTabName(): String = "finance_updates"

    /**
     * Builds a new view on every call, and the subtitle is the generic empty-activities text
     * rather than a folder-specific one.
     */
    override fun createView(context: Context): FolderItemView {
        val itemView = ActionFolderView.create(context)
        itemView.setTitle(ResourceHelper.getString(R.string.sp_label_pay_later_updates))
        itemView.setSubTitle(ResourceHelper.getString(R.string.sp_label_empty_activities))
        itemView.setFolderIcon(R.drawable.ic_notification_paylater)
        itemView.setArrowVisible(true)
        return itemView
    }
}
