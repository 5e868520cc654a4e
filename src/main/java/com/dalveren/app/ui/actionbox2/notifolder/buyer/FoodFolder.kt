/*
 * Declares a buyer notification folder singleton, type 11, that builds a titled row view with an
 * icon and arrow. It opens through an intent built by ReactIntentFactory rather than the base
 * class. createFolderIntent ignores its navigation path and params and passes a fixed page name
 * with empty push data. Only isForcedUseNavigator changes the result.
 */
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
    override val routeName: String = "foody"

    override val order: Int =
            R.string.sp_label_empty_action_required

    override val iconRes: Int =
            R.string.sp_notifications

    override val label: String =
            "ab_foody_now"

    override val folderType: Int = 11

    /**
     * The tab name "newfood" differs from routeName "foody", so code that maps between the two
     * cannot assume they match.
     */
    override fun getTabName(): String {
        return "newfood"
    }

    override fun createView(context: Context): FolderItemView {
        val actionFolderView = ActionFolderView.create(context)
        actionFolderView.setTitle(ResourceHelper.getString(R.string.sp_now_food))
        // The subtitle reuses the generic no-updates text rather than a food-specific string.
        actionFolderView.setSubTitle(ResourceHelper.getString(R.string.sp_no_shopee_updates_yet))
        actionFolderView.setFolderIcon(R.drawable.foody_logo_small)
        actionFolderView.setArrowVisible(true)
        return actionFolderView
    }

    /**
     * navigationPath and params must appear to override the base signature, but they take no part
     * in the result. Only activity is passed through, and the return type narrows to a non-null
     * Intent.
     */
    override fun createFolderIntent(
            activity: Activity?,
            navigationPath: NavigationPath2?,
            params: JsonObject?,
            isForcedUseNavigator: Boolean
    ): Intent {

        // The fourth and fifth arguments are an empty string and 0, and the last is false. The
        // sixth is 3 when isForcedUseNavigator is true and 2 otherwise, so a caller forcing the
        // navigator gets 3 and any other caller gets 2.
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
