/*
 * Describes the Line row. It counts as linked whenever LoginSessionManager holds a session token,
 * availability comes from a feature toggle read through the presenter, and the connected name is
 * the base-class subtitle.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.co.R

class LineAccountItem(
    presenter: SocialAccountsPresenter,
    private val user: UserInfo,
    private val loginManager: LoginSessionManager
) : SocialAccountItem(presenter) {

    /**
     * onLinkClick leads to the Line unlink confirmation, and onUnlinkClick calls connectLine.
     */
    class LineActionListener(val presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        override fun onLinkClick() {
            presenter.confirmLineUnlink()
        }

        override fun onUnlinkClick() {
            presenter.connectLine()
        }
    }

    private var listener = LineActionListener(presenter)

    override fun isLinked(): Boolean {
        return !TextUtils.isEmpty(loginManager.getSessionToken())
    }

    override fun isAvailable(): Boolean {
        // Availability depends only on whether the presenter's feature toggle manager reports this
        // key as enabled.
        return presenter.featureToggleManager.isEnabled("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5")
    }

    override fun canUnlink(): Boolean {
        // Allowed only if another way in remains: a phone, a Google account name, a Facebook id,
        // or an email together with a password. With none of these the result is false.
        return !(TextUtils.isEmpty(user.phone) && TextUtils.isEmpty(presenter.getGoogleAccountName()) && TextUtils.isEmpty(loginManager.fbId) && (TextUtils.isEmpty(user.email) || !user.hasPassword()))
    }

    override fun getLabel(): String {
        return ResourceHelper.getString(R.string.sp_label_line)
    }

    override fun getActionListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun getConnectedName(): String? {
        return subtitle
    }
}
