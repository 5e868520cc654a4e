package com.dalveren.app.ui.actionbox2.view.head

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.ui.actionbox2.view.head.tracking.ActionBoxHeaderTracker
import com.ixtefen.android.appkit.tools.ResourceHelper

/** The head of an action box (buyer or seller): its folder rows by folder type, read-all and empty views. */
interface ActionBoxHeader {
    val actionCategoryViewMap: MutableMap<Int, FolderItemView>

    val mEmptyView: View

    val mReadAll: TextView

    val tracker: ActionBoxHeaderTracker

    fun setFolderBadge(folderNotiBadgeInfo: FolderNotiBadgeInfo)

    fun setNotiBadge(notiBadgeInfo: NotiBadgeInfo)

    /** True if at least one folder row is VISIBLE. An empty map gives false. */
    fun isVisible(): Boolean = actionCategoryViewMap.values.any { it.visibility == View.VISIBLE }

    fun setEmptyViewVisibility(visibility: Int) {
        mEmptyView.visibility = visibility
    }

    fun setReadAllViewVisibility(visibility: Int) {
        mReadAll.visibility = visibility
    }

    /**
     * An unknown folder type changes nothing. For an enabled folder, empty text falls back to the
     * string resource whose id is the folder's getOrder() value; otherwise the text becomes the
     * subtitle. A disabled folder shows only when there is text: empty text sets it GONE, otherwise
     * VISIBLE plus the subtitle. A type with no row in the map is skipped.
     */
    fun setCategoryText(folderType: Int, text: String?) {
        val folder = NotiFolders.findFolderByType(folderType) ?: return
        val row = actionCategoryViewMap[folderType] ?: return
        if (folder.isEnabled) {
            row.setSubTitle(if (TextUtils.isEmpty(text)) ResourceHelper.getString(folder.order) else text)
        } else if (TextUtils.isEmpty(text)) {
            row.visibility = View.GONE
        } else {
            row.visibility = View.VISIBLE
            row.setSubTitle(text)
        }
    }
}
