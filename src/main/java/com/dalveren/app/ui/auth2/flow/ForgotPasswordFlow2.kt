/*
 * Runs the forgot-password flow for one phone number across several screens, acting as the OTP
 * view and set-password injector those screens call back into. A feature toggle decides the
 * verification path: a React Native OTP page, or a native captcha whose token then opens the
 * native OTP screen, where onStart sends the code once. The entered code is checked, and inject
 * builds the reset request from either the code and request id or the token and seed parsed in
 * onPhoneNumberChecked. Mutable fields such as verifyCode, token, otpActionType, useRnOtpFlow and
 * resetPasswordResponse carry data between these steps, so the callbacks must arrive in that
 * order.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.CheckVcodeRequest
import com.dalveren.app.network.request.ResetPasswordRequest
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordCallback
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordProxyActivity_
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordResult
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordInjector
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

class ForgotPasswordFlow2(
    activity: Activity,
    private val phoneNumber: String,
    private val fromLoggedIn: Boolean = false,
    private val maskPhone: Boolean = false,
    private val fromThirdParty: Boolean = false,
    private val fromAccountLogin: Boolean = false
) : BaseAuthFlow(activity), VerifyOtpView, SetPasswordInjector, ResetPasswordCallback {

    /**
     * Registered in register and unregistered in clearParams, so event delivery lasts only as long
     * as the flow.
     */
    private val eventHandler = EventHandler.get(this)
    /**
     * Filled in showOtpScreen and read later by inject on the native path; stays empty on the
     * React Native path.
     */
    private var verifyCode = ""
    /**
     * Captcha token stored by onTokenReceived; every send request built before then carries an
     * empty string.
     */
    private var token = ""
    private val operationType = VcodeOperationType.ACCOUNT_FORGET_PASSWORD.value
    /**
     * Makes onStart send the code only on the first start of the OTP screen, not on each later
     * restart of it.
     */
    private var otpRequested = false
    /**
     * Null until onPhoneNumberChecked runs, and also null when parsing fails, so inject then
     * passes null token and seed on the React Native path.
     */
    private var resetPasswordResponse: ResetPasswordResult.Phone? = null

    /**
     * Created once per flow and reused by the check, send and reset requests so they share one id.
     */
    private val requestId = RequestId().asString()

    /**
     * Delivery channel chosen on the OTP screen; getRetryLimit returns it and each send request
     * passes it along.
     */
    private var otpActionType = VcodeActionType.SEND_SMS_OTP.value

    private val captchaHelper: CaptchaLauncher = CaptchaLauncher(
        true,
        VerifyCaptchaActivity.ScenarioType.RESET_PW
    )

    private val featureEnabled = ShopeeApplication.get().getAppComponent().featureToggleManager()
        .isEnabled("84d776cab5d864223f739ac94566d7453c02772314cc9ad5d03d22e6553b534f")
    
    /**
     * Starts from the toggle, but inheritParams turns it off for logged-in users so they stay on
     * the native screens.
     */
    private var useRnOtpFlow = featureEnabled

    //this is for forget password
    private fun navigateToRnOtp() {
        // Hands the React Native page the operation, the phone and a fixed scenario, with web
        // captcha turned off.
        val params = JsonObject().apply {
            addProperty("operation", operationType)
            addProperty("shouldUseWebCaptcha", false)
            addProperty("phoneNumber", phoneNumber)
            addProperty("scenario", "phone_otp_reset_password")
        }
        ShopeeApplication.get().getAppComponent().navigator2().pushWithOption(
                activity, NavigationPath.ofPath("/rn/@shopee-rn/otp-shared-service/OTP_SERVICE_ENTRY_PAGE"),
                params,
                PushOption.createWithSource(3))
    }

    /**
     * The one branch point between paths: the React Native page takes over verification, otherwise
     * the captcha runs first and its token leads to the OTP screen.
     */
    private fun proceedToVerify() {
        if (useRnOtpFlow) {
            navigateToRnOtp()
        } else {
            showCaptcha()
        }
    }

    private fun showCaptcha() {
        // Nothing is launched when the flow no longer holds an activity.
        activity?.let { activity ->
            captchaHelper.launch(
                activity,
                CaptchaLauncher.CaptchaExtras.Builder().apply {
                    setAccountId(phoneNumber)
                    setTrackingScenario(VerifyCaptchaActivity.TrackingScenario.FORGOT_PASSWORD)
                }.build()
            )
        }
    }

    private fun showOtpPage() {
        if (activity != null) {
            VerifyOtpActivity_.intent(activity).fromSource(getFromSource()).start()
        }
    }

    private fun sendPhoneOtpRequest() {
        AccountExistRequest().setPhone(phoneNumber)
    }

    override fun showOtpScreen(presenter: VerifyOtpPresenter) {
        // Stored before submitting so inject can send the same code with the reset request.
        verifyCode = presenter.view.getVerifyCode()
        CheckVcodeRequest(phoneNumber, verifyCode, requestId, operationType).submit()
    }

    /**
     * Screens this flow stays attached to; the React activity is listed so the React Native OTP
     * page counts as part of the flow.
     */
    override fun getAcceptedActivities() = arrayOf<Class<out Activity>>(
        ResetPasswordActivity_::class.java,
        VerifyCaptchaActivity_::class.java,
        VerifyOtpActivity_::class.java,
        SetPasswordActivity_::class.java,
        ResetPasswordProxyActivity_::class.java,
        ReactActivity_::class.java,
    )

    override fun onStart(activity: Activity) {
         super.onStart(activity)

        // Sends with the current token and channel; on the logged-in path no captcha ran, so the
        // token is still empty here.
        if (activity is VerifyOtpActivity_ && !otpRequested) {
            SendVcodeRequest2(
                phoneNumber,
                token,
                captchaHelper.scene,
                requestId,
                operationType,
                false
            ).configureVoiceOtp(
                getRetryLimit(),
                "",
                false,
                false
            )
            otpRequested = true
        }
    }

    override fun register() {
        eventHandler.register()
    }

    override fun inheritParams() {
        // Logged-in users skip the account lookup, the captcha and the React Native page and go
        // straight to the OTP screen.
        super.inheritParams()
        if (fromLoggedIn) {
            useRnOtpFlow = false
            showOtpPage()
        } else {
            sendPhoneOtpRequest()
        }
    }

    override fun clearParams() {
        // The parent cleanup runs first, then events stop reaching this flow.
        super.clearParams()
        eventHandler.unregister()
    }

    fun getRequestId(): String = requestId

    fun isFromLoggedIn(): Boolean = fromLoggedIn

    @Suppress("unused")
    fun handleCommonResponse(data: ResponseCommonData) {
        // this code still lets the user go on to verification
        val isRatelimited = data.code == 16
        // Otherwise a non-empty server message wins; only when it is empty are fixed texts picked
        // by code, e.g. code 4 with a blank errorMsg shows the account-not-exist text and any
        // unlisted code shows the system error.
        if (isRatelimited) {
            proceedToVerify()
        } else {
            val mess = when {
                !TextUtils.isEmpty(data.errorMsg) -> data.errorMsg
                data.code == -100 -> ResourceHelper.string(R.string.sp_network_error)
                data.code == 1 -> ResourceHelper.string(R.string.sp_invalid_phone_or_email)
                data.code == 4 -> ResourceHelper.string(R.string.sp_account_not_exist)
                else -> ResourceHelper.string(R.string.sp_system_error)
            }
            ToastUtils2.showErrorMessage(mess)
        }
    }

    fun handleUserDataList(data: List<UserData>) {
        data.let {
            // The ban message appears only when exactly one account comes back and it is frozen or
            // banned; an empty list or a list of two still proceeds to verification.
            if (it.size == 1 && it[0].isUserFrozenOrBanned) {
                ToastUtils2.showResourceError(R.string.sp_ban_user_popup_msg)
            } else {
                proceedToVerify()
            }
        }
    }

    @Suppress("unused")
    fun handleUserIdResponse(data: ResponseCommon) {
        val userid: Int? = data.userid
        // Without a user id no info request is made and only the system error is shown.
        if (userid != null) {
            val request = UserInfoRequest()
            request.fetchUserInfo(userid)
        } else {
            ToastUtils2.showResourceError(R.string.sp_system_error)
        }
    }

    fun onTokenReceived(token: String) {
        // Ignored on the React Native path because that page does its own verification and never
        // needs this token.
        if (!useRnOtpFlow) {
            this.token = token
            showOtpPage()
        }
    }

    fun onPhoneSignupSuccess(data: PhoneSignUpParams) {
        activity?.let {
            SetPasswordActivity_.intent(it).fromSource(getFromSource()).start()
            // Finishing the current screen keeps it out of the back stack once the password screen
            // opens.
            it.finish()
        }
    }

    @Suppress("unused")
    fun navigateToLogin() {
        activity?.let {
            // The first true flag wins, e.g. fromAccountLogin and fromThirdParty both true opens
            // the account login screen; logged-in users go home instead of to a login screen.
            when {
                fromAccountLogin -> {
                    LoginAccountActivity_.intentBuilder(activity)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .setFromSource(getFromSource())
                        .start()
                }

                fromThirdParty -> {
                    BindThirdPartyAccountActivity_.intent(it)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .fromSource(getFromSource())
                        .start()
                }

                fromLoggedIn -> {
                    ShopeeApplication.get().goToHome()
                }

                else -> {
                    LoginActivity_.intentBuilder(it)
                        .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .setFromSource(getFromSource())
                        .start()
                }
            }
            // Runs after any branch, but only when an activity exists, since it sits inside the
            // same let.
            AuthFlowManager.clear()
        }
    }

    @Suppress("unused")
    fun showToast(code: Int) {
        ToastUtils2.showErrorByCode(code)
    }

    override fun getCodeLength(): Int = operationType

    fun setOtpActionType(otpActionType: Int) {
        this.otpActionType = otpActionType
    }

    /**
     * Chooses the label from the stored channel, e.g. the voice value gives the voice-call text,
     * and any unlisted value gives the generic sent text.
     */
    override fun getPhoneNumber(presenter: VerifyOtpPresenter) = when (getRetryLimit()) {
        VcodeActionType.SEND_SMS_OTP.value -> ResourceHelper.string(R.string.sp_label_verification_code_sent_by_sms)
        VcodeActionType.SEND_VOICE_OTP.value -> ResourceHelper.string(R.string.sp_label_verification_code_sent_by_voice_call)
        VcodeActionType.SEND_WHATS_APP_OTP.value -> ResourceHelper.string(R.string.sp_label_verification_code_sent_by_whatsapp)
        else -> ResourceHelper.string(R.string.sp_label_verification_code_sent)
    }

    override fun showOtpInput(presenter: VerifyOtpPresenter, otpType: Int, shouldAutoSendOtp: Boolean) {
        // Stored first so getRetryLimit already returns the new channel when the request below
        // reads it.
        setOtpActionType(otpType)
        SendVcodeRequest2(
            phoneNumber,
            token,
            captchaHelper.scene,
            requestId,
            operationType,
            false
        ).configureVoiceOtp(
            getRetryLimit(),
            "",
            false,
            true
        )
    }

    override fun showWhatsAppOption(presenter: VerifyOtpPresenter) {
        // Built like the send in showOtpInput except that the third configureVoiceOtp argument is
        // true.
        SendVcodeRequest2(
            phoneNumber,
            token,
            captchaHelper.scene,
            requestId,
            operationType,
            false
        ).configureVoiceOtp(
            getRetryLimit(),
            "",
            true,
            true
        )
    }

    override fun getPageMode() = R.string.sp_label_reset_password

    override fun getRetryLimit(): Int = otpActionType

    @Suppress("SpellCheckingInspection")
    override fun getPhoneText(presenter: VerifyOtpPresenter) = if (maskPhone) {
        PhoneValidator.mask(phoneNumber)
    } else {
        phoneNumber
    }

    override fun inject(presenter: SetPasswordPresenter) {
        // Native path: the entered code and the flow's request id, with no token. React Native
        // path: no code, then vcodeToken and seed from the parsed result, or nulls if it failed to
        // parse. The new password always comes from the set-password view.
        ResetPasswordRequest().setParams(
            phoneNumber,
            if (!useRnOtpFlow) verifyCode else null,
            if (useRnOtpFlow) resetPasswordResponse?.vcodeToken else null,
            if (!useRnOtpFlow) getRequestId() else resetPasswordResponse?.seed,
            null,
            null,
            "",
            presenter.view.getPasswordValue()
        )
    }

    override fun onPhoneNumberChecked(response: String?) {
        // Any parse error, malformed or missing input alike, ends as null instead of throwing.
        val result = try {
            GsonProvider.gson.fromJson(response, ResetPasswordResult.Phone::class.java)
        } catch (e: Throwable) {
            null
        }

        resetPasswordResponse = result

        // Comparing with true lets a null result count as invalid, so the password screen opens
        // only for a parsed, valid response.
        if (result?.isValid() == true) {
            SetPasswordActivity_.intent(activity).fromSource(getFromSource()).start()
        } else {
            ToastUtils2.showResourceError(R.string.sp_system_error)
        }
    }

    override fun hideKeyboard() {
        ToastUtils2.showSystemError()
    }

}
