package com.dalveren.app.ui.actionbox2.view

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo

/**
 * A notification box view as [com.dalveren.app.ui.actionbox2.ActionBoxPresenter2] drives it: the
 * unread badge, the folders' badges, and the folders' texts, which are set one by one and then
 * redrawn together.
 */
interface NotificationView {
    fun updateNotiBadge(badgeInfo: NotiBadgeInfo)

    fun updateFolderBadge(badgeInfo: FolderNotiBadgeInfo)

    fun setFolderCount(folderType: Int, text: String)

    fun refreshCounts()
}
