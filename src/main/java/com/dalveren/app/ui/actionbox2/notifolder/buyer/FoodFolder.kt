package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.react.flow.ReactIntentFactory
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2
import com.google.gson.JsonObject

object FoodFolder: BuyerNotifolder() {
    override val router: String = "foody"

    override val emptyViewContent: Int =
            R.string.sp_label_empty_action_required

    override val tabIconRes: Int =
            R.string.sp_notifications

    override val tabLabel: String =
            "ab_foody_now"

    override val actionboxFolderType: Int = 11

    override fun getFolderKey(): String {
        return "newfood"
    }

    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_now_food))
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_no_shopee_updates_yet))
        actionFolderView.setFolderIcon(R.drawable.foody_logo_small)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

    override fun buildActionBoxIntent(
            activity: Activity?,
            navigationPath: NavigationPath2?,
            params: JsonObject?,
            isForcedUseNavigator: Boolean
    ): Intent {

        return ReactIntentFactory.buildReactIntent(
                activity,
                "@shopee-rn/foody/NOTIFICATION_PAGE",
                PushData(""),
                "",
                0,
                if (isForcedUseNavigator) 3 else 2,
                false
        )
    }
}
