/*
 * Describes the Google row. It counts as linked when the presenter has a Google account name,
 * availability follows AuthHelper, and the connected name comes from the account that AuthHelper
 * reports as signed in.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.ui.auth.AuthHelper
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.co.R

class GoogleAccountItem(
    presenter: SocialAccountsPresenter,
    private val user: UserInfo,
    private val loginManager: LoginSessionManager
) : SocialAccountItem(presenter) {

    /**
     * onLinkClick opens the Google unlink confirmation, and onUnlinkClick calls
     * bindFacebookAccount on the presenter.
     */
    class GoogleActionListener(val presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        override fun onLinkClick() {
            presenter.confirmGoogleUnlink()
        }

        override fun onUnlinkClick() {
            presenter.bindFacebookAccount()
        }
    }

    private var listener = GoogleActionListener(presenter)

    override fun isLinked(): Boolean {
        return !TextUtils.isEmpty(presenter.getGoogleAccountName())
    }

    override fun isAvailable(): Boolean {
        return AuthHelper.isGoogleSignInAvailable()
    }

    override fun canUnlink(): Boolean {
        // Refused when there is no phone, no session token, no Facebook id, and no
        // email-plus-password pair. Any user with a phone number can unlink, because the first
        // clause is then false.
        return !(TextUtils.isEmpty(user.phone) && TextUtils.isEmpty(loginManager.getSessionToken()) && TextUtils.isEmpty(loginManager.fbId) && (TextUtils.isEmpty(user.email) || !user.hasPassword()))
    }

    override fun getLabel(): String {
        return ResourceHelper.getString(R.string.sp_label_google)
    }

    override fun getActionListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun getConnectedName(): String? {
        val account = AuthHelper.getSignedInAccount()
        // The presenter's Google account name is compared with the account id, not with the
        // display name; a missing account or a mismatch gives null.
        return if (account == null || presenter.getGoogleAccountName() != account.id) {
            null
        } else {
            account.displayName
        }
    }
}
