/*
 * Declares the social-updates buyer folder singleton, type 10, whose route name and tab name are
 * the same string and whose properties are stored constants. createView returns a new
 * ActionFolderView on each call, titled with the iconRes resource and subtitled with the order
 * resource, plus an icon and a visible arrow. Other behavior is inherited.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object SocialFolder : BuyerNotifolder() {

    override val routeName: String = "social_updates"

    override val order: Int =
            R.string.sp_no_social_updates_yet

    override val iconRes: Int =
            R.string.sp_social_updates

    override val label: String =
            "ab_feeds"

    override val folderType: Int = 10

    override fun getTabName(): String = "social_updates"

    /**
     * The title and subtitle resources match iconRes and order, so changing one without the other
     * makes the row disagree with those properties.
     */
    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_social_updates))
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_no_social_updates_yet))
        actionFolderView.setFolderIcon(R.drawable.ic_notification_social_updates)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

}
