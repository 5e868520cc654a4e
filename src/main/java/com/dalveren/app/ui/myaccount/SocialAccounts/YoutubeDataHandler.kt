/*
 * Supplies the YouTube row's state to SocialAccountsItemView.bindDataHandler from a YoutubeAccount
 * that callers push in through setYoutubeAccount. That call must come before binding for the row
 * to show current data. Availability comes from a global YouTube switch in AuthHelper.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccount
import com.dalveren.app.ui.auth.AuthHelper
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView.ActionListener
import com.dalveren.co.R

class YoutubeDataHandler(presenter: SocialAccountsPresenter) : SocialAccountItem(presenter) {
    /**
     * Stays null until setYoutubeAccount is called, and null reads as unlinked with no name, so
     * the view falls back to the label.
     */
    private var youtubeAccount: YoutubeAccount? = null
    private var actionListener: ActionListener = YoutubeActionHandler(presenter)

    override fun getConnectedName(): String? {
        return youtubeAccount?.displayName
    }

    override fun getActionListener(): ActionListener {
        return actionListener
    }

    override fun isAvailable(): Boolean {
        return AuthHelper.AppComponentHolder.isYoutubeEnabled()
    }

    override fun isLinked(): Boolean {
        // False when the account is null or its accountId is null or empty.
        return !youtubeAccount?.accountId.isNullOrEmpty()
    }

    override fun getLabel(): String {
        return ResourceHelper.getString(R.string.sp_label_youtube)
    }

    fun setYoutubeAccount(youtubeAccount: YoutubeAccount?) {
        this.youtubeAccount = youtubeAccount
    }

    override fun canUnlink(): Boolean {
        return true
    }
}
