package com.dalveren.app.ui.actionbox2.notifolder

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ActionReadIdStore
import com.dalveren.app.data.viewmodel.ActionUnreadCounter
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.request.action.GetIdListRequest
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.ChatFormatter
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2

/**
 * Base for a notification folder. folderType keys the unread counter, the ActionBox screen and the
 * read requests.
 */
abstract class NotiFolderItemBase : NotifolderTab {

    open val isEnabled: Boolean = false

    open val emptyMessage: String
        get() = ""

    open val emptyIconRes: Int
        get() = R.drawable.ic_notifolder_empty

    abstract val iconRes: Int

    abstract val order: Int

    abstract val label: String

    abstract val folderType: Int

    abstract val routeName: String

    abstract fun createView(context: Context): FolderItemView?

    open fun createIntent(activity: Activity?, navigationPath: NavigationPath2?, params: JsonObject?, passLoggedInCheck: Boolean): Intent? =
            createFolderIntent(activity, navigationPath, params, passLoggedInCheck)

    /**
     * Reopens Home and clears the activities above it. The inner path is URL-encoded so its ? and
     * = stay inside the apprl value.
     */
    fun buildHomeIntent(): Intent {
        val intent = HomeActivity_.intent(ShopeeApplication.get())
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .redirectUrl("home?apprl=" + ChatFormatter.urlEncode("/native/NOTIFICATION_FOLDER?type=" + routeName))
                .get()
        return intent
    }

    /**
     * The count comes from actionsCounter for this folderType.
     */
    open fun getUnreadCount(actionsCounter: ActionUnreadCounter, arIdStore: ActionReadIdStore): Int {
        return actionsCounter.getCount(folderType)
    }

    open fun createFolderIntent(activity: Activity?, navigationPath: NavigationPath2?, params: JsonObject?, passLoggedInCheck: Boolean): Intent? {
        return ActionBoxActivity_.intent(activity)
                .folderType(folderType)
                .get()
    }

    open fun requestRead(actionId: Long, count: Int) {
        val request = GetIdListRequest()
        TransientCache.getInstance().putRequest(request)
        request.setPaging(actionId, count, folderType)
    }

    /**
     * Filters by folderType and sets paging from 0 with a count of 1.
     */
    open fun requestReadAll() {
        val request = GetIdListRequest()
        request.setFilterType(folderType)
        TransientCache.getInstance().putRequest(request)
        request.setPaging(0, 1, folderType)
    }
}
