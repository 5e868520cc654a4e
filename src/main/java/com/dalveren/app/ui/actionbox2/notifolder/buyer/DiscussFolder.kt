/*
 * Declares a buyer notification folder singleton whose properties return fixed route, label and
 * tab strings, the type number 12 and string resource IDs. It supplies no row view and no intent,
 * because both factory methods return null. Any caller that builds a row or opens this folder must
 * handle those null results.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2
import com.google.gson.JsonObject

object DiscussFolder : BuyerNotifolder() {
    override val routeName: String
        get() = "discuss_messages"

    override val order: Int
        get() = R.string.sp_label_empty_action_required

    override val iconRes: Int
        get() = R.string.sp_label_discuss_messages

    override val label: String
        get() = "ab_discuss_msg"

    /**
     * Returns an empty string as this folder's tab key. No other folder in this package overrides
     * getTabKey.
     */
    override fun getTabKey(): String =
            ""
    override val folderType: Int
        get() = 12

    override fun getTabName(): String = "discuss_messages"
    override fun createView(context: Context): FolderItemView? = null

    override fun createFolderIntent(
        activity: Activity?,
        navigationPath: NavigationPath2?,
        params: JsonObject?,
        isForcedUseNavigator: Boolean
    ): Intent? = null
}
