/*
 * Presents the sign-up view. It registers an event handler on init and unregisters it on destroy,
 * and starts a `SignUpFlow` from source data read off the view. It turns login and sign-up
 * responses into tracking calls on the view and drives an asynchronous phone check.
 * `submitPhoneNumber` raises a pending flag and starts validation. `onPhoneNumberChecked` always
 * hides progress, and while the flag is set it continues once and clears it. Reading `view` before
 * `attach` throws.
 */
package com.dalveren.app.ui.auth2.signup

import androidx.appcompat.widget.AppCompatCheckBox
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.whatsapp.controller.WaAuthConfig
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.PhoneValidator
import com.dalveren.co.R
import com.dalveren.phonenumber.CheckNumberValidData
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.WalletProvider

class SignUpPresenter(eventBus: NetworkEventBus) : BasePresenter2<SignUpView>() {

    private val eventHandler = EventHandlerFactory.forSignUpPresenter(this)
    /**
     * The lazy delegate caches the first non-null `mView` for the presenter's lifetime and throws
     * `IllegalAccessException` if read before a view is attached.
     */
    val view: SignUpView by lazy { mView ?: throw IllegalAccessException() }
    /**
     * While this is false, check results only hide progress and possibly the keyboard, without
     * continuing.
     */
    private var awaitingPhoneCheck = false
    /**
     * This is fetched once, when the presenter is constructed.
     */
    private val currentUser = ShopeeApplication.get().appComponent().loggedInUser()

    override fun attach(signUpView: SignUpView) {
        super.attach(signUpView)
        PhoneValidator.phoneUtil.releaseSimTelephony(ShopeeApplication.get())
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStop() {
        super.onStop()
        // This needs an attached view, because it reads `view.context`.
        WaAuthConfig.refreshInstalledState(view.context, true)
    }

    fun resetPhoneUtil() {
        PhoneValidator.checkNumberAsync()
    }

    fun startSignUpFlow() {
        val flow = SignUpFlow(this)
        flow.setFromSource(fromSource)
        val params = flow.paramMap
        val acquisitionSource = acquisitionSource
        // The parameter is added only for a non-null, non-empty value, and it is written before
        // `inheritParams` so that call sees it.
        if (acquisitionSource != null && acquisitionSource.isNotEmpty()) {
            params["acquisition_source"] = acquisitionSource
        }
        flow.inheritParams()
    }

    val acquisitionSource: String?
        get() = view.acquisitionSource

    val fromSource: String?
        get() = view.fromSource

    val loggedInToken: String?
        get() = if (!currentUser.isLoggedIn) null else currentUser.token

    val walletProvider: WalletProvider
        get() = WalletProvider.SHOPEE_WALLET_V2

    val isWalletActivationEnabled: Boolean
        get() = view.featureToggleManager.isEnabled("374348c479e3ff8a3d242b99dfa0e1d1072905c77140ace0496d0798d04e61e3") && view.rnConfigProvider.isFeatureEnabled("newWalletActivationFromSignup")

    val walletInfo: String
        get() = when (walletProvider) {
            WalletProvider.SHOPEE_PAY -> ResourceHelper.string(R.string.sp_shopeepay_info)
            WalletProvider.AIRPAY -> ResourceHelper.string(R.string.sp_airpay_info)
            else -> ""
        }
    val activateWalletText: String
        get() = when (walletProvider) {
            WalletProvider.SHOPEE_PAY -> ResourceHelper.string(R.string.sp_activate_shopeepay)
            WalletProvider.AIRPAY -> ResourceHelper.string(R.string.sp_activate_airpay)
            else -> ""
        }

    fun trackSignUpStart() {
        view.trackingSession.start()
    }

    fun onPhoneSignUpSuccess(response: ResponseCommon) {
        view.trackRegisterType(response.userid, "phone")
    }

    fun onGoogleLogin(response: ResponseCommon) {
        // Comparing with `TRUE` makes a null `is_new_create` count as not new, and a null user id
        // is reported as 0.
        val isNewUser = java.lang.Boolean.TRUE == response.is_new_create
        view.trackLoginMethod("google", isNewUser, response.userid ?: 0)
    }

    fun onFacebookLogin(response: ResponseCommon) {
        val isNewUser = java.lang.Boolean.TRUE == response.is_new_create
        view.trackLoginMethod("facebook", isNewUser, response.userid ?: 0)
    }

    fun onLineLogin(response: ResponseCommon) {
        val isNewUser = java.lang.Boolean.TRUE == response.is_new_create
        view.trackLoginMethod("line", isNewUser, response.userid ?: 0)
    }

    fun onPhoneNumberChecked(data: CheckNumberValidData) {
        view.hideProgress()
        // Progress is hidden for every result, but the keyboard is hidden only for a `RESPONSE`
        // result.
        if (data.result === CheckNumberValidData.Result.RESPONSE) {
            view.hidePhoneKeyboard()
        }
        if (awaitingPhoneCheck) {
            // Continue runs before the flag is cleared, so each submit triggers at most one
            // continue.
            view.onContinueClick()
            awaitingPhoneCheck = false
        }
    }

    fun onAppleLogin(response: ResponseCommon) {
        val isNewUser = java.lang.Boolean.TRUE == response.is_new_create
        view.trackLoginMethod("apple", isNewUser, response.userid ?: 0)
    }

    fun isWalletActivationChecked(): Boolean {
        // Requires the cbActivateWallet view to be an AppCompatCheckBox. Otherwise the lookup
        // throws.
        return view.requireViewById<AppCompatCheckBox>(R.id.cbActivateWallet).isChecked
    }

    fun notifyViewReady() {
        view.updateWhatsappButton()
    }

    fun submitPhoneNumber(phoneNumber: String) {
        // The flag is set before validation starts, so the result handler knows to continue.
        awaitingPhoneCheck = true
        PhoneValidator.checkNumberValid(phoneNumber)
    }
}
