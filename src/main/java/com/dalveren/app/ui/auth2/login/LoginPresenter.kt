/*
 * Drives the main login screen. It starts password or SMS login flows, handles the phone-number
 * check, and turns social sign-in responses into login-success calls on LoginView. The event bus
 * is registered in onInit and unregistered in onDestroy. currentFlow remembers the last flow
 * started, so a later flow result can report its login source. Two flags shape the callbacks:
 * progressSuppressed and pendingPhoneLogin.
 */
package com.dalveren.app.ui.auth2.login

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.login.LoginData2
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow
import com.dalveren.app.ui.auth2.whatsapp.controller.WaAuthConfig
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.PhoneValidator
import com.dalveren.phonenumber.CheckNumberValidData
import com.dalveren.protocol.action.ResponseCommon

class LoginPresenter : BasePresenter2<LoginView>() {

    private val eventBus = EventHandler.get(this)
    /**
     * Resolved on first use; it throws if no view is attached at that moment.
     */
    val loginView: LoginView by lazy { view ?: throw IllegalAccessException() }
    private var currentFlow: LoginSourceProvider? = null
    /**
     * When true, a flow result leaves the progress overlay visible.
     */
    private var progressSuppressed = false
    /**
     * Set only by requestPhoneVerification, so a phone-number check started elsewhere does not
     * submit an SMS login.
     */
    private var pendingPhoneLogin = false

    override fun onInit() {
        eventBus.register()
    }

    fun setProgressSuppressed(suppressed: Boolean) {
        progressSuppressed = suppressed
    }

    fun resetAuthState() {
        PhoneValidator.checkNumberAsync()
    }

    override fun attach(view: LoginView) {
        super.attach(view)
        PhoneValidator.phoneUtil.releaseSimTelephony(ShopeeApplication.get())
    }

    fun startPasswordLogin(userInput: String, password: String) {
        LoginWithPasswordFlow(
            loginView.activity,
            userInput,
            password,
            LoginWithPasswordFlow.TriggerSource.REGULAR_LOGIN
        ).apply {
            currentFlow = this
        }.also {
            it.setFromSource(loginView.fromSource)
        }.inheritParams()
    }

    fun startPhoneLogin(phoneNumber: String) {
        LoginWithSmsFlow(loginView.activity, phoneNumber).apply {
            currentFlow = this
        }.also {
            it.setFromSource(loginView.fromSource)
        }.openVerifyOtp()
    }

    fun onLoginFlowResult(actionResponse: LoginData2) {
        if (!progressSuppressed) {
            loginView.hideProgress()
        }
        // apply returns the flow itself, so the elvis branch runs only when no flow has been
        // started. In that case the view switches account instead.
        currentFlow?.apply {
            loginView.notifyLoginSuccess(loginSource)
        } ?: loginView.applySwitchAccount()
    }

    fun requestPhoneVerification(phoneNumber: String) {
        pendingPhoneLogin = true
        PhoneValidator.checkNumberValid(phoneNumber)
    }

    /**
     * A RESPONSE result clears the invalid-input state. Any pending SMS login is then submitted
     * once, and the flag is reset.
     */
    fun onPhoneNumberChecked(checkNumberValidData: CheckNumberValidData) {
        loginView.hideProgress()
        if (checkNumberValidData.result == CheckNumberValidData.Result.RESPONSE) {
            loginView.clearInvalidInputs()
        }
        if (pendingPhoneLogin) {
            loginView.submitSmsLogin()
            pendingPhoneLogin = false
        }
    }

    fun onAppleLoginResult(response: ResponseCommon) {
        loginView.notifyLoginSuccess(
            "apple",
            response.is_new_create == true,
            response.userid ?: 0
        )
    }

    fun onAppleLoginCancelled() {
        loginView.updateWhatsappVisibility()
    }

    fun onGoogleLoginResult(response: ResponseCommon) {
        loginView.notifyLoginSuccess(
            "google",
            response.is_new_create == true,
            response.userid ?: 0
        )
    }

    fun onLineLoginResult(response: ResponseCommon) {
        loginView.notifyLoginSuccess(
            "line",
            response.is_new_create == true,
            response.userid ?: 0
        )
    }

    fun onFacebookLoginResult(response: ResponseCommon) {
        loginView.notifyLoginSuccess(
            "facebook",
            response.is_new_create == true,
            response.userid ?: 0
        )
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    override fun onStop() {
        super.onStop()
        // Each time the screen stops, the installed state used by the WhatsApp auth config is
        // refreshed.
        WaAuthConfig.refreshInstalledStateAsync(loginView.context, true)
    }
}
