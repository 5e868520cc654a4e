/*
 * Runs the login screen for a known account. It either starts a password flow, or checks that the
 * account exists and then starts an SMS OTP flow. Results go back to LoginAccountView for
 * tracking. sendPhoneOtp stores the number before sending the check, and onRegisterSuccess reads
 * that stored number, so the calls must happen in that order. The last flow started is kept in
 * currentFlow so onFlowResult can report its login source.
 */
package com.dalveren.app.ui.auth2.login

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.ui.auth.login.LoginData2
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon

class LoginAccountPresenter : BasePresenter2<LoginAccountView>() {

    private val eventBus = EventHandler.forLoginAccountPresenter(this)
    /**
     * Resolved on first use; it throws IllegalAccessException if no view is attached at that
     * moment.
     */
    val loginAccountView: LoginAccountView by lazy { view ?: throw IllegalAccessException() }
    private var phoneNumber: String = ""
    private var currentFlow: LoginSourceProvider? = null

    override fun onInit() {}

    /**
     * Unregistering stops further bus events for this check. The flow is marked account-linked
     * before the OTP screen opens.
     */
    fun onRegisterSuccess(response: ResponseCommon) {
        eventBus.unregister()
        LoginWithSmsFlow(loginAccountView.activity, phoneNumber).apply {
            setAccountLinked(true)
            currentFlow = this
        }.also {
            it.setFromSource(loginAccountView.fromSource)
        }.openVerifyOtp()
    }

    fun onFlowResult(actionResponse: LoginData2) {
        // If no flow has been started, nothing is tracked.
        currentFlow?.apply {
            loginAccountView.trackLogin(loginSource)
        }
    }

    fun onUserIdReceived(response: ResponseCommon) {
        loginAccountView.trackRegisterType(response.userid, "phone")
    }

    /**
     * The bus is unregistered here as well, so a failed check does not leave the presenter
     * listening.
     */
    fun onPasswordLoginError(responseCommonData: ResponseCommonData) {
        eventBus.unregister()
        view.showToastResource(R.string.sp_invalid_account_or_password)
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    fun sendPhoneOtp(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        // Registering before the request is sent means its reply can reach onRegisterSuccess or
        // onPasswordLoginError.
        eventBus.register()
        AccountExistRequest().setPhone(phoneNumber)
    }

    fun loginWithPassword(username: String, password: String) {
        LoginWithPasswordFlow(
            loginAccountView.activity,
            username,
            password,
            LoginWithPasswordFlow.TriggerSource.EXPIRED_ACCOUNT_LOGIN
        ).apply {
            currentFlow = this
        }.also {
            it.setFromSource(loginAccountView.fromSource)
        }.inheritParams()
    }
}
