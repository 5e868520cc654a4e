/*
 * Describes the Facebook row of the social accounts screen. The link state comes from the stored
 * Facebook id, clicks are routed to the presenter, and a name is shown only when that id matches
 * FacebookManager's current user.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView
import com.dalveren.co.R

class FacebookAccountItem(
    presenter: SocialAccountsPresenter,
    private val user: UserInfo,
    private val loginManager: LoginSessionManager
) : SocialAccountItem(presenter) {

    /**
     * onLinkClick leads to the Facebook unlink confirmation, and onUnlinkClick starts a Facebook
     * login.
     */
    class FacebookActionListener(val presenter: SocialAccountsPresenter) : SocialAccountsItemView.ActionListener {
        override fun onLinkClick() {
            presenter.confirmFbUnlink()
        }

        override fun onUnlinkClick() {
            presenter.loginFacebook()
        }
    }

    private var listener = FacebookActionListener(presenter)

    override fun isLinked(): Boolean {
        return !TextUtils.isEmpty(loginManager.fbId)
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun canUnlink(): Boolean {
        // Refused only when nothing else can sign the user in: no phone, no Google account name,
        // no session token, and no email with a password. For example, a user with just an email
        // and a password can unlink.
        return !(TextUtils.isEmpty(user.phone) && TextUtils.isEmpty(presenter.getGoogleAccountName()) && TextUtils.isEmpty(loginManager.getSessionToken()) && (TextUtils.isEmpty(user.email) || !user.hasPassword()))
    }

    override fun getLabel(): String {
        return ResourceHelper.getString(R.string.sp_label_facebook)
    }

    override fun getActionListener(): SocialAccountsItemView.ActionListener {
        return listener
    }

    override fun getConnectedName(): String? {
        val currentFbId = FacebookManager.getInstance().getUserId()
        val fbId = loginManager.fbId
        // An empty stored id, or one that differs from the current Facebook user, gives null;
        // otherwise the base-class subtitle is returned.
        return if (!TextUtils.isEmpty(fbId) && fbId == currentFbId) subtitle else null
    }
}
