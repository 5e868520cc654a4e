/*
 * Runs a password reset for one email across the screens it accepts. inheritParams makes the flow
 * current, then hands the email to a SendVmailRequest in edit-profile mode, which also turns email
 * OTP off, or to an AccountExistRequest otherwise. Error code 16 and loaded user data lead to
 * proceedVerification, which opens the email OTP page or the captcha. A valid ticket opens the
 * set-password screen, which gets the token and new password through inject. Finishing or next
 * returns to a login-type screen chosen by the constructor flags and ends the flow.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.ResetPasswordRequest
import com.dalveren.app.network.request.SendVmailRequest
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordCallback
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordResult
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentActivity_
import com.dalveren.app.ui.auth2.password.reset.email.EmailPasswordSentCallback
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordInjector
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.home.me.editprofile.EditProfileActivity_
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeOperationType

class ForgotPasswordFlow  constructor(
    private val launchActivity: Activity,
    private val email: String, private val editProfileMode: Boolean = false,
    private val isBindThirdParty: Boolean = false,
    private val isLoginAccount: Boolean = false) : BaseAuthFlow(launchActivity),
    EmailPasswordSentCallback, SetPasswordInjector, ResetPasswordCallback {

    /**
     * Registered in onFirstStart and unregistered in clearParams, so it stays hooked from the
     * first start until the flow is cleared.
     */
    private val eventHandler: EventBusRegistration =  EventHandler.get(this)
    private val captchaLauncher: CaptchaLauncher =
        CaptchaLauncher(true, VerifyCaptchaActivity.ScenarioType.RESET_PW)
    /**
     * Stored from the ticket in onPhoneNumberChecked; inject reads its emailToken, which is null
     * until then.
     */
    private var resetResult: ResetPasswordResult.Email? = null
    /**
     * Starts as the toggle value read once at construction; edit-profile mode turns it off in
     * inheritParams, and it picks OTP or captcha in proceedVerification and requestCaptchaVerify.
     */
    private var useEmailOtp = false
    private val featureToggleManager
        get() = ShopeeApplication.get().getComponent().featureToggleManager()

    private val enableEmailOtp: Boolean = featureToggleManager
        .isEnabled("84d776cab5d864223f739ac94566d7453c02772314cc9ad5d03d22e6553b534f")

    init {
        useEmailOtp = enableEmailOtp
    }

    private fun requestResetOtp() {
        AccountExistRequest().setEmail(email)
    }

    private fun navigateToOtp() {
        // The OTP page is pushed from the launch activity with the forget-password operation, the
        // email and skipLogin set, and the web captcha off.
        val extra = JsonObject().apply {
            addProperty("operation", VcodeOperationType.ACCOUNT_FORGET_PASSWORD.value)
            addProperty("shouldUseWebCaptcha", false)
            addProperty("email", email)
            addProperty("scenario", "email_otp_reset_password")
            addProperty("skipLogin", true)
        }

        ShopeeApplication.get().getComponent().navigator2().pushWithOption(
            launchActivity,
            NavigationPath.ofPath("/rn/@shopee-rn/otp-shared-service/EMAIL_OTP_ENTRY_PAGE"),
            extra,
            PushOption.createWithSource(3)
        )
    }

    private fun proceedVerification() {
        if (useEmailOtp) navigateToOtp() else showCaptcha()
    }

    private fun showCaptcha() {
        val launcher: CaptchaLauncher = captchaLauncher
        // With no attached activity the captcha is not shown at all; the email goes in the
        // phone-number field of the extras.
        val act = activity ?: return
        val extra = CaptchaLauncher.CaptchaExtras.Builder()
            .setPhoneNumber(email)
            .setTrackingScenario(VerifyCaptchaActivity.TrackingScenario.FORGOT_PASSWORD)
            .build()
        launcher.launch(act, extra)
    }

    override fun onPhoneNumberChecked(ticket: String?) {
        // A ticket Gson cannot parse becomes null, and a null ticket also gives null; both, like
        // an invalid result, end in a system-error toast with no navigation.
        val result = try {
            GsonProvider.gson.fromJson(ticket, ResetPasswordResult.Email::class.java)
        } catch (e: Throwable) {
            null
        }
        resetResult = result
        if (resetResult == null || !(resetResult?.isValid() ?: false)) {
            ToastUtils2.showResourceError(R.string.sp_system_error)
            return
        }

        // Opens from the launch activity, not the attached one.
        SetPasswordActivity_.intent(launchActivity).fromSource(getFromSource()).start()
    }

    override fun onFinished() {
        navigateToLogin()
    }

    override fun getPageMode(): Int {
        return R.string.sp_label_reset_password
    }

    /**
     * Only these exact classes attach to the flow and receive its lifecycle events.
     */
    override fun getAcceptedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            ResetPasswordActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            EmailPasswordSentActivity_::class.java,
            ResetPasswordProxyActivity_::class.java,
            SetPasswordActivity_::class.java,
            ReactActivity_::class.java
        )
    }

    /**
     * Fills the reset request with the email, the stored ticket's token and the password typed in
     * the presenter's view; the other fields stay null or empty.
     */
    override fun inject(setPasswordPresenter: SetPasswordPresenter) {
        var request = ResetPasswordRequest()
        request.setParams(
            null,
            null,
            null,
            null,
            email,
            resetResult?.emailToken,
            "",
            setPasswordPresenter.view.getPasswordValue()
        )
    }

    /**
     * Precedence is login-account, then bind-third-party, then edit-profile, else the login
     * screen: isLoginAccount and editProfileMode both true go to LoginAccountActivity_. With no
     * attached activity it returns before clear, so the flow stays current.
     */
    private fun navigateToLogin() {
        val activity = activity ?: return
        if (isLoginAccount) {
            LoginAccountActivity_
                .intentBuilder(activity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .setFromSource(getFromSource())
                .start()
        } else if (isBindThirdParty) {
            BindThirdPartyAccountActivity_
                .intent(activity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .fromSource(getFromSource())
                .start()
        } else if (editProfileMode) {
            EditProfileActivity_
                .intent(activity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start()
        } else {
            LoginActivity_
                .intentBuilder(activity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFromSource(getFromSource())
                .start()
        }
        // Runs after the intent is started; through clearParams it empties the params and
        // unregisters the event handler.
        AuthFlowManager.clear()
    }

    override fun clearParams() {
        super.clearParams()
        // Runs after the base, which empties the params and calls the empty unregister.
        eventHandler.unregister()
    }

    override fun onFirstStart() {
        // Replaces the base behaviour, so register is not called.
        eventHandler.register()
    }

    override fun inheritParams() {
        // super runs first so the flow is current, with the inherited params, before any request
        // is made.
        super.inheritParams()

        if (editProfileMode) {
            useEmailOtp = false
            var request = SendVmailRequest()
            request.setEmail(email)
        } else {
            requestResetOtp()
        }
    }

    public fun isEditProfileMode(): Boolean {
        return editProfileMode
    }

    fun onResponseError(rc: ResponseCommonData) {
        // Code 16 goes on to verification instead of showing an error.
        if (rc.errorCode == 16) {
            proceedVerification()
        } else {
            val errorMessage =
                if (!TextUtils.isEmpty(rc.errorMsg)) {
                    rc.errorMsg
                } else {
                    when (rc.errorCode) {
                        -100 -> ResourceHelper.getString(R.string.sp_network_error)
                        1 -> ResourceHelper.getString(R.string.sp_invalid_phone_or_email)
                        4 -> ResourceHelper.getString(R.string.sp_account_not_exist)
                        else -> ResourceHelper.getString(R.string.sp_system_error)
                    }
                }
            ToastUtils2.showErrorMessage(errorMessage)
        }
    }

    fun onUserIdResponse(responseCommon: ResponseCommon) {
        val userid = responseCommon.userid
        // Without a user id only a system-error toast is shown and the flow does not go on.
        if (userid != null) {
            UserInfoRequest().fetchUserInfo(userid)
        } else {
            ToastUtils2.showSystemError()
        }
    }

    fun requestCaptchaVerify(verify: String?) {
        // With email OTP on, a captcha result is ignored, since proceedVerification then sends the
        // user to the OTP page.
        if (useEmailOtp) return
        SendVmailRequest().setEmailCaptcha(email, verify)
    }

    fun onNextClicked() {
        navigateToLogin()
    }

    fun showEmailSent(requestId: String) {
        // Needs an attached activity; the screen gets only the email.
        val activity = activity ?: return
        EmailPasswordSentActivity_.intentBuilder(activity).email(email).start()
    }

    fun showErrorMessage(error: Int) {
        ToastUtils2.showErrorByCode(error)
    }

    fun onUserDataLoaded(users: List<UserData>) {
        // Only a single result is checked for a frozen or banned user, who gets a toast and stops;
        // an empty list or several users go straight to verification.
        if (users.size == 1) {
            val user = users[0]
            if (user.isUserFrozenOrBanned()) {
                ToastUtils2.showResourceError(R.string.sp_ban_user_popup_msg)
                return
            }
        }

        proceedVerification()
    }
}
