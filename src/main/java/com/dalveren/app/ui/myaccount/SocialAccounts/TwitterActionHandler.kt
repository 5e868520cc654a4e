/*
 * Maps the row's button callbacks onto the presenter's Twitter calls: onUnlinkClick connects and
 * onLinkClick unbinds.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView.ActionListener

class TwitterActionHandler(private val presenter: SocialAccountsPresenter) : ActionListener {
    override fun onLinkClick() { presenter.unbindTwitter() }

    override fun onUnlinkClick() { presenter.connectTwitter() }
}
