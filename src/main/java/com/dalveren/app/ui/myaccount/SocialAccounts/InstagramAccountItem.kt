/*
 * Describes the Instagram row. The link state comes from the InstagramClient auth manager,
 * unlinking has no precondition, and the connected name is the subtitle held by the base class.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.co.R
import com.dalveren.social.instagram.InstagramClient

class InstagramAccountItem(
    presenter: SocialAccountsPresenter,
    private val instagramClient: InstagramClient
) : SocialAccountItem(presenter) {

    /**
     * onLinkClick unbinds Instagram directly with no confirmation step, and onUnlinkClick starts
     * the Instagram connect flow.
     */
    class InstagramActionListener(val presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        override fun onLinkClick() {
            presenter.unbindInstagram()
        }

        override fun onUnlinkClick() {
            presenter.connectInstagram()
        }
    }

    private var listener = InstagramActionListener(presenter)

    override fun isLinked(): Boolean {
        return instagramClient.authManager().isConnected
    }

    override fun isAvailable(): Boolean {
        return "CO" == "ID" ||
            "CO" == "MY" ||
            "CO" == "PH" ||
            "CO" == "SG" ||
            "CO" == "TH" ||
            "CO" == "TW" ||
            "CO" == "VN"
    }

    override fun canUnlink(): Boolean {
        // Returns true whatever other sign-in methods exist, unlike the Facebook, Google and Line
        // rows, which require another way in.
        return true
    }

    override fun getLabel(): String {
        return ResourceHelper.getString(R.string.sp_label_instagram)
    }

    override fun getActionListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun getConnectedName(): String? {
        return subtitle
    }
}
