/*
 * Declares the ratings buyer folder singleton, type 7, whose properties are getters returning
 * constants. Their values are therefore evaluated on each read but never change. createView
 * returns a new ActionFolderView titled with the ratings string, with an empty-ratings subtitle, a
 * rating icon and a visible arrow.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object RatingFolder : BuyerNotifolder() {
    override val routeName: String
        get() = "rating"

    override val folderType: Int
        get() = 7

    override val order: Int
        get() = R.string.sp_label_empty_ratings

    override val iconRes: Int
        get() = R.string.sp_ratings

    override val label: String
        get() = "ab_rating_updates"

    override fun getTabName(): String = "rating_updates"

    /**
     * The title matches iconRes and the subtitle is the same resource that order returns, so
     * editing one place without the other makes them disagree.
     */
    override fun createView(context: Context): FolderItemView {
        val view = ActionFolderView.create(context)
        view.setTitle(ResourceHelper.getString(R.string.sp_ratings))
        view.setSubTitle(ResourceHelper.getString(R.string.sp_label_empty_ratings))
        view.setFolderIcon(R.drawable.ic_notification_rating)
        view.setArrowVisible(true)
        return view
    }
}
