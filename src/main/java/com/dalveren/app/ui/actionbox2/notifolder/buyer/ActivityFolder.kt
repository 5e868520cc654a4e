package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.store.ActionReadIdStore
import com.dalveren.app.data.viewmodel.ActionUnreadCounter
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.request.ActivityListRequest
import com.dalveren.app.ui.activity.ActivityActivity_
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2
import com.google.gson.JsonObject

object ActivityFolder : BuyerNotifolder() {

    override val routeName: String = "activity"

    override val folderType: Int
        get() = 3

    override val order: Int
        get() = R.string.sp_label_empty_activities

    override val iconRes: Int
        get() = R.string.sp_activities

    override val label: String
        get() = ""

    override fun createView(context: Context): FolderItemView {
        val GetView = ActionFolderView.create(context)
        GetView.setTitle(ResourceHelper.getString(R.string.sp_activities))
        GetView.setSubTitle(ResourceHelper.getString(R.string.sp_label_empty_activities))
        GetView.setFolderIcon(R.drawable.ic_activitynull)
        GetView.setArrowVisible(true)
        return GetView
    }

    override val isEnabled: Boolean = true
    override fun getTabName(): String = "activity"

    /**
     * Activities is on another page
     */
    override fun createFolderIntent(
        activity: Activity?,
        navigationPath: NavigationPath2?,
        params: JsonObject?,
        isForcedUseNavigator: Boolean
    ): Intent {
        return ActivityActivity_.intentBuilder(activity).get()
    }

    override fun requestReadAll() {
        val activityListRequest = ActivityListRequest()
        TransientCache.getInstance().putRequest(activityListRequest)
        activityListRequest.fetchActivities(0, 1)
    }

    override fun getUnreadCount(
        actionsCounter: ActionUnreadCounter,
        arIdStore: ActionReadIdStore
    ): Int {
        return actionsCounter.count
    }
}
