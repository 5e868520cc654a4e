/*
 * Maps the row's button callbacks onto the presenter's YouTube calls: onUnlinkClick connects and
 * onLinkClick unbinds.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView.ActionListener

class YoutubeActionHandler(private val presenter: SocialAccountsPresenter) : ActionListener {
    override fun onLinkClick() { presenter.unbindYoutube() }

    override fun onUnlinkClick() { presenter.connectYoutube() }
}
