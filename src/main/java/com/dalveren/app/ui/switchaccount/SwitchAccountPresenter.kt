/*
 * Drives the switch-account screen: it turns the logins saved in UserLoginStore into list items
 * and handles taps on accounts, add and remove. Tapping an account whose token is present and not
 * expired sends a VcodeAppLoginRequest, and removing sends a LogoutRequest2. Outcomes come back
 * through onSwitchSuccess, handleSwitchResult, onRemoveAccountSuccess and onErrorResponse. A
 * missing, stale or rejected token falls back to switchAccount, which opens a login screen. Every
 * view call goes through mView, so the view must be attached before these methods run.
 */
package com.dalveren.app.ui.switchaccount

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.CheckTokenFailureData
import com.dalveren.app.network.processors.login.CheckTokenSuccessData
import com.dalveren.app.network.request.login.LogoutRequest2
import com.dalveren.app.network.request.login.VcodeAppLoginRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.Navigator
import com.dalveren.co.R

class SwitchAccountPresenter(
    private val userLoginStore: UserLoginStore,
    private val deviceStore: DeviceStore,
    private val currentUser: UserInfo,
    private val navigator: Navigator,
    private val settingConfigStore: SettingConfigStore
) : BasePresenter2<SwitchAccountView>() {

    /**
     * Registered in onInit and unregistered in onDestroy.
     */
    private val eventBus = EventHandlerFactory.forSwitchAccountPresenter(this)

    /**
     * An unknown userId does nothing.
     */
    fun onAccountClicked(userId: Int) {
        val account = userLoginStore.getUserById(userId)
        if (account != null) {
            // Strict comparison: with a 30-day limit, a login 31 days old expires, but one exactly
            // 30 days old does not.
            val shouldExpire = (System.currentTimeMillis() - account.lastLogin) > settingConfigStore.switchAccountsExpiryInMillis
            if (shouldExpire) {
                //Clear token so it doesn't even try to login
                userLoginStore.clearTokenOfUser(userId)
            }
            // account was fetched before the token was cleared, so its token field may still hold
            // the old value; the shouldExpire check on the next line covers that case.
            val token = account.token
            if (token.isNullOrBlank() || shouldExpire) {
                switchAccount(userId)
            } else {
                // Progress stays visible until an error or failure callback hides it; on success
                // the app restarts instead.
                mView.showProgress()
                val username = account.username
                val mobile = account.phoneNumber
                // The login list keeps no e-mail (LoginResponseHelper stores none), so none is sent.
                val email: String? = null
                // A missing login token is sent as an empty string.
                val vToken = LoginUserHelper.getLoginToken() ?: ""

                val request = VcodeAppLoginRequest(userId, token, username, mobile, email, vToken)
                request.register()
                request.submit()
            }
        }

    }

    private fun switchAccount(userId: Int) {
        val account = userLoginStore.getUserById(userId)
        // && binds tighter than ||, so this reads (account non-null and phone non-blank) or
        // hasPassword is true. Example: a blank phone with hasPassword true still opens login
        // prefilled with the account. The safe call makes a null account fail both tests and go to
        // goToLoginWithUserId, and it lets account be smart-cast in the first branch.
        if (account != null && !account.phoneNumber.isNullOrBlank() || account?.hasPassword == true) {
            navigator.goToLoginWithAccount(
                account.username,
                account.phoneNumber,
                account.avatarId,
                "switch_account"
            )
        } else {
            navigator.goToLoginWithUserId(userId)
        }
    }

    /**
     * A null username becomes "", and isCurrent is true only when the id matches the signed-in
     * user.
     */
    private fun createAccountItem(account: UserLoginData, currentUserId: Int) = AccountItem(
        account.userId,
        account.username.orEmpty(),
        account.avatarId,
        account.userId == currentUserId
    )

    fun loadAccounts() {
        val userLoginData = userLoginStore.userLoginData
        // A null or empty store shows an empty list plus an unknown-error toast.
        if (userLoginData.isNullOrEmpty()) {
            mView.showEmptyAccounts()
            val unknownError = mView.resources.getString(R.string.sp_unknown_error)
            mView.showError(unknownError)
        } else {
            val accounts = userLoginData.map { createAccountItem(it, currentUser.userId) }.toMutableList<SwitchAccountItem>()
            // The trailing EmptyAccountItem is appended after the accounts, so n logins give n+1
            // rows.
            accounts += EmptyAccountItem
            mView.showAccounts(accounts)
        }
    }

    fun onErrorResponse(errorResponse: ResponseCommonData) {
        showErrorResponse(errorResponse)
    }

    /**
     * The server message wins. When it is blank, code -100 maps to the network string and any
     * other code maps to the system string. Progress is hidden in every case.
     */
    private fun showErrorResponse(responseCommonData: ResponseCommonData) {
        val stringError = if (responseCommonData.errorMessage.isNullOrBlank()) {
            when (responseCommonData.errorCode) {
                // network failure
                -100 -> {
                    mView.resources.getString(R.string.sp_network_error)
                }
                else -> {
                    mView.resources.getString(R.string.sp_system_error)
                }
            }
        } else responseCommonData.errorMessage

        mView.showError(stringError)
        mView.hideProgress()
    }

    fun handleSwitchResult(data: CheckTokenFailureData) {
        mView.hideProgress()
        // Code -100 shows the network error, 9 opens the banned dialog, and 4 drops the account
        // from both the store and the list. Any other code clears the token and sends the user to
        // login.
        when (data.errorCode) {
            // network failure
            -100 -> {
                val networkMsg = mView.resources.getString(R.string.sp_network_error)
                mView.showError(networkMsg)
            }
            9 -> mView.showAccountBannedDialog()
            4 -> {
                userLoginStore.removeUserById(data.userId)
                mView.onAccountRemoved(data.userId)
            }
            else -> {
                // Clear token so it doesn't even try to login
                userLoginStore.clearTokenOfUser(data.userId)
                // Because the token was cleared first, a later tap on this account also sees a
                // blank token and goes straight to login.
                switchAccount(data.userId)
            }
        }
    }

    fun onSwitchSuccess(data: CheckTokenSuccessData) {
        val token = data.token
        // The saved login's token is overwritten only when the response asks for it; a null token
        // is stored as "".
        if (data.needUpdateToken) {
            userLoginStore.updateUserToken(data.userId, token.orEmpty())
        }

        val userStore = UserStore2.getInstance()
        // UserStore2 is cleared before the new user's id and token are written and committed.
        userStore.clear()
        userStore.userId().put(data.userId).commit()
        userStore.token().put(token).commit()

        // Progress is not hidden here, because the app restarts on the "me" tab.
        ShopeeApplication.restartToTab(false, "me", ResourceHelper.string(R.string.sp_label_switched_account), null)
    }

    fun onRemoveAccountSuccess(userId: Int) {
        userLoginStore.removeUserById(userId)
        mView.onAccountRemoved(userId)

        mView.hideProgress()

        val accountRemoved = mView.resources.getString(R.string.sp_switch_account_removed_account)
        mView.showToast(accountRemoved)
    }

    fun removeAccount(userId: Int) {
        val userLoginData = userLoginStore.getUserById(userId)
        userLoginData?.let {
            // An account without a token returns silently, with no progress shown and no request
            // sent.
            val token = userLoginData.token ?: return
            mView.showProgress()
            val deviceId = deviceStore.deviceId
            val request = LogoutRequest2(userId, deviceId, token)
            request.register()
            request.submit()
        }
    }

    fun onAddAccount() {
        // Uses the size of the whole stored list. Example: with a maximum of 5 and 5 stored
        // logins, canAddAccount is false and the max-accounts dialog appears.
        if (canAddAccount(userLoginStore.userLoginData.size)) {
            navigator.goToAddAccount(true, "switch_account")
        } else {
            mView.showMaxAccountsDialog()
        }
    }

    /**
     * The view also calls this to decide whether to warn about the limit.
     */
    fun canAddAccount(numAccount: Int): Boolean {
        return numAccount < settingConfigStore.switchAccountsMax
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    override fun onInit() {
        eventBus.register()
    }

}
