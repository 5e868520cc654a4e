/*
 * Declares the games buyer folder singleton, type 32, whose title resource is picked by
 * resolveTitleRes and shared by iconRes and createView. Because iconRes is a getter, it re-runs
 * resolveTitleRes on every read. createView builds a new ActionFolderView with that title, the
 * empty-state subtitle from order, an icon and an arrow.
 */
package com.dalveren.app.ui.actionbox2.notifolder.buyer

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.item.ActionFolderView
import com.dalveren.co.R

object ShopeeGamesFolder : BuyerNotifolder() {
    override val routeName: String
        get() = "games"
    override val folderType: Int
        get() = 32
    override val order: Int
        get() = R.string.sp_noti_shopee_games_empty
    override val iconRes: Int
        get() = resolveTitleRes()

    /**
     * Picks a market-specific title string. As written, each condition compares two different
     * literals, so both are false and the else branch returns sp_noti_shopee_games_updates.
     */
    private fun resolveTitleRes(): Int {
        // The build's country code ("CO") is compared against each market
        return when {
            "BR" == "CO" -> R.string.sp_noti_shopee_games_updates_brazil
            "ID" == "CO" -> R.string.sp_noti_shopee_games_updates_indonesia
            else -> R.string.sp_noti_shopee_games_updates
        }
    }

    override val label: String
        get() = "ab_games"

    override fun createView(context: Context): FolderItemView {
        return ActionFolderView.create(context).apply {
            this.setTitle(ResourceHelper.getString(resolveTitleRes()))
            this.setSubTitle(ResourceHelper.getString(R.string.sp_noti_shopee_games_empty))
            this.setFolderIcon(R.drawable.ic_notification_shopee_games)
            this.setArrowVisible(true)
        }
    }

    override fun getTabName(): String = "shopee_game"
}
