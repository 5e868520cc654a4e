/*
 * Declares a buyer notification folder singleton, type 35, whose route name and tab name are the
 * same string. createView builds a new ActionFolderView on each call, reusing the iconRes resource
 * as title and the order resource as subtitle, with an icon and a visible arrow. Intents and
 * enabling come from BuyerNotifolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object ShopeeFoodFolder : BuyerNotifolder() {
  override val iconRes: Int = R.string.sp_buyer_shopeefood
  override val label: String = "ab_shopeefood_buyer_updates"

  override fun getTabName(): String = "shopee_food"

  override val routeName: String = "shopee_food"

  override val order: Int = R.string.sp_buyer_no_shopeefood_yet

  override fun createView(context: Context): FolderItemView {
    val actionFolderView = ActionFolderView.create(context)
    actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_buyer_shopeefood))
    actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_buyer_no_shopeefood_yet))
    actionFolderView.setFolderIcon(R.drawable.ic_notification_shopeefood)
    actionFolderView.setArrowVisible(true)
    return actionFolderView
  }

  /**
   * Declared after createView, but as a stored property of an object it is set during
   * initialization, before any call can read it.
   */
  override val folderType: Int = 35
}
