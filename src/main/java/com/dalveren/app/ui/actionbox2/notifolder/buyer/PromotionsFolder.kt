/*
 * Declares the promotions buyer folder singleton, type 1 and explicitly enabled, holding its route
 * name, label, tab name and string resource IDs as stored values. createView builds a new
 * ActionFolderView on each call with a title, an empty-state subtitle, an icon and an arrow.
 * Intents and read-all handling come from BuyerNotifolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object PromotionsFolder : BuyerNotifolder() {

    override val routeName: String = "promotion"

    override val iconRes: Int =
            R.string.sp_shopee_promotions

    override val label: String =
            "ab_promo_list"

    override val order: Int =
            R.string.sp_no_shopee_promotion_yet

    override val folderType: Int = 1

    /**
     * The tab name is plural while routeName is singular, so the two strings are not
     * interchangeable.
     */
    override fun getTabName(): String = "promotions"

    override val isEnabled: Boolean = true

    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_shopee_promotions))
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_no_shopee_promotion_yet))
        actionFolderView.setFolderIcon(R.drawable.ic_notification_promotions)
        // Hides the divider under this row, and no other folder in this package sets it.
        actionFolderView.setDivider(false)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

}
