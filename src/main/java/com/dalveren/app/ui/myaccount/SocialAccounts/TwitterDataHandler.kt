/*
 * Supplies the Twitter row's state to SocialAccountsItemView.bindDataHandler. The linked status
 * comes from the client's auth flag, and the name comes from the inherited subtitle. Button taps
 * go to the one TwitterActionHandler made for each instance.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView.ActionListener
import com.dalveren.co.R
import com.dalveren.social.twitter.TwitterClient

class TwitterDataHandler(presenter: SocialAccountsPresenter,
                         private val twitterClient: TwitterClient) : SocialAccountItem(presenter) {
    private var actionListener: ActionListener = TwitterActionHandler(presenter)

    override fun getConnectedName(): String? {
        return subtitle
    }

    override fun getActionListener(): ActionListener {
        return actionListener
    }

    override fun isAvailable(): Boolean {
        // Country codes where Twitter linking is not offered; this build's country is "CO"
        return "CO" != "BR" && "CO" != "MX" &&
                "CO" != "CO" && "CO" != "CL"
    }

    /**
     * Linked means the client reports an authenticated session; no account record is consulted.
     */
    override fun isLinked(): Boolean {
        return twitterClient.isAuthed
    }

    override fun getLabel(): String {
        return ResourceHelper.getString(R.string.sp_label_twitter)
    }

    /**
     * Always true, so a linked row shows the UNLINK action rather than NONE.
     */
    override fun canUnlink(): Boolean {
        return true
    }

}
