/*
 * Drives a phone-number login through an OTP screen. When the OTP activity first resumes, the flow
 * builds a send-code request. The code the user types goes into a CheckVcodeRequest.
 * handleLoginResponse then either builds a login request, offers sign-up through a confirm dialog,
 * or shows and tracks an error. All of this shares a few pieces of state: the captcha token in
 * otpToken, the entered code in verifyCode, the current action type, and one requestId that every
 * request reuses. The event handler built for this flow is registered in register and released in
 * unregister.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.CheckVcodeRequest
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthLoginLayout
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.login.LoginSourceProvider
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordInjector
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

class LoginWithSmsFlow(context: Context, private val phoneNumber: String) : BaseAuthFlow(context),
    LoginSourceProvider, VerifyOtpView, SetPasswordInjector {
    /**
     * Set after the first send, so the initial code request happens once per flow even though
     * onResume fires on every return to the OTP screen.
     */
    private var otpScreenShown = false
    private val eventHandler = EventHandlerFactory.forLoginWithSmsFlow(this)
    /**
     * Replaced by onCaptchaTokenReceived and passed into every SendVcodeRequest2 built afterwards.
     */
    private var otpToken: String? = ""
    /**
     * Last code read from the OTP view. The check request, the login request and the
     * RegisterRequest in inject all reuse it, so it must be set by showOtpScreen before they run.
     */
    private var verifyCode = ""
    private val operationType = VcodeOperationType.LOGIN_WITH_PHONE.value
    /**
     * Generated once at construction, so every request this flow builds carries the same id
     * through getRequestId.
     */
    private val requestId = RequestId().asString()
    /**
     * Starts as the SMS channel and is replaced through setActionType. getRetryLimit returns it,
     * and getPhoneNumber chooses its label from it.
     */
    private var actionType = VcodeActionType.SEND_SMS_OTP.value
    /**
     * Null until requestLogin has run. logLoginError reports against whatever request is stored
     * here.
     */
    private var loginRequest : NetworkRequest? = null
    /**
     * Sets the OTP screen's switchAccount flag, and when true, requestLogin passes null
     * environment info.
     */
    private var accountLinked = false

    /**
     * The tracking session id is the construction time in milliseconds, turned into a string.
     */
    private var tracker =
        TrackingV3Tracker(System.currentTimeMillis().toString(), "login_with_sms")

    override fun getLoginSource(): String = "sms_otp"

    override fun register() {
        eventHandler.register()
    }

    override fun unregister() {
        super.unregister()
        eventHandler.unregister()
    }

    private val captchaHelper = CaptchaLauncher(scenarioType = VerifyCaptchaActivity.ScenarioType.LOGIN)

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        // Only the OTP activity triggers the first send. The other accepted activities resume
        // without building a request.
        if (activity is VerifyOtpActivity_) {
            if (!otpScreenShown) {
                sendOtpRequest(false, false)
                otpScreenShown = true
            }
        }
    }

    override fun openVerifyOtp() {
        super.openVerifyOtp()

        val activity = activity
        // Looks for an AuthLoginLayout on either login activity. If neither host has one, the
        // method returns without opening the OTP screen.
        val loginLayout = ((activity as? LoginActivity_)?.loginTracker as? AuthLoginLayout)
            ?: ((activity as? LoginAccountActivity_)?.loginView as? AuthLoginLayout)
        if (loginLayout == null) {
            return
        }

        VerifyOtpActivity_.intent(activity)
            .switchAccount(accountLinked)
            .fromSource(getFromSource())
            .allowWhatsAppOtp(true)
            .start()
    }

    override fun showOtpScreen(presenter: VerifyOtpPresenter) {
        verifyCode = presenter.view.getVerifyCode()
        // When offline, it only asks the network manager to reconnect and returns, so the code is
        // checked only when the presenter calls again.
        if (!NetworkManager.getInstance().isConnected()) {
            NetworkManager.getInstance().reconnect()
            return
        }
        verifyOtpWithServer()
    }

    override fun showOtpInput(presenter: VerifyOtpPresenter, errorCode: Int, displayBanner: Boolean) {
        // The presenter's errorCode becomes the new action type, so it picks both the channel for
        // the next request and the label from getPhoneNumber.
        setActionType(errorCode)
        sendOtpRequest(resend = false, useToken = true)
    }

    override fun showWhatsAppOption(presenter: VerifyOtpPresenter) {
        sendOtpRequest(resend = true, useToken = true)
    }

    /**
     * Builds captcha extras from the phone number, the login-with-SMS scenario and the source,
     * then launches the captcha only while an activity is attached.
     */
    override fun hideKeyboard() {
        with(CaptchaLauncher.CaptchaExtras.Builder()) {
            setAccountId(phoneNumber)
            setTrackingScenario(VerifyCaptchaActivity.TrackingScenario.LOGIN_WITH_SMS)
            setExtraData(getFromSource())
            val params = build()
            activity?.let {
                captchaHelper.launch(it, params)
            }
        }
    }

    /**
     * Returns the operation type value. SendVcodeRequest2 and CheckVcodeRequest receive it in
     * their code-length position.
     */
    override fun getCodeLength(): Int {
        return operationType
    }

    override fun getRetryLimit(): Int {
        return actionType
    }

    override fun getPageMode(): Int {
        return R.string.sp_log_in
    }

    /**
     * Example: with actionType equal to SEND_VOICE_OTP's value, this returns the voice-call label.
     * Any value not listed falls to the generic label.
     */
    override fun getPhoneNumber(presenter: VerifyOtpPresenter): String {
        return when (getRetryLimit()) {
            VcodeActionType.SEND_SMS_OTP.value -> ResourceHelper.string(R.string.sp_label_verification_code_sent_by_sms)
            VcodeActionType.SEND_VOICE_OTP.value -> ResourceHelper.string(R.string.sp_label_verification_code_sent_by_voice_call)
            VcodeActionType.SEND_WHATS_APP_OTP.value -> ResourceHelper.string(R.string.sp_label_verification_code_sent_by_whatsapp)
            else -> ResourceHelper.string(R.string.sp_label_verification_code_sent)
        }
    }

    override fun getPhoneText(presenter: VerifyOtpPresenter): String {
        return PhoneValidator.formatNumber(presenter.view.context, phoneNumber)
    }

    /**
     * The six activity classes this flow accepts.
     */
    override fun getAcceptedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            LoginActivity_::class.java,
            VerifyOtpActivity_::class.java,
            SetPasswordActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            IvsLoginProxyActivity_::class.java,
            LoginAccountActivity_::class.java
        )
    }

    fun onCaptchaTokenReceived(token: String?) {
        // The token is stored before the request is built so the new send request carries it. The
        // presenter is notified only when the current activity is the OTP screen.
        otpToken = token
        sendOtpRequest(false, false)
        val activity = activity
        (activity as? VerifyOtpActivity_)?.presenter?.onOtpRequested()
    }

    private fun verifyOtpWithServer() {
        CheckVcodeRequest(
            phoneNumber, verifyCode, getRequestId(),
            getCodeLength()
        ).submit()
    }

    /**
     * Code 4 with an activity attached tracks an impression and shows the sign-up dialog, with no
     * toast. With no activity it returns silently. Code 16 goes straight to requestLogin. Any
     * other code prefers the server's errorMsg, leaving errorData empty. Otherwise -100, 1 and
     * everything else map to the network, invalid-phone and system-error strings and key names.
     */
    fun handleLoginResponse(response: ResponseCommonData) {
        var errorData = ""
        val message = when (response.code) {
            // Phone number is not registered: offer to sign up instead
            4 -> {
                activity?.let { activity ->
                    val additionalInfo = JsonObject().apply {
                        // from_source is added only when present and non-empty. The same object
                        // goes with the impression and into the dialog listener, so button clicks
                        // are tracked with identical info.
                        fromSource?.let {
                            if (it.isNotEmpty()) {
                                addProperty("from_source", it)
                            }
                        }
                    }
                    tracker.trackImpression(
                        Info.InfoBuilder.builder().withTargetType("not_register_pop_up")
                            .withPageType(tracker.pageType),
                        mutableListOf<JsonObject>().apply {
                            add(additionalInfo)
                        }
                    )
                    DialogHelper.showConfirmDialog(
                        activity, R.string.sp_login_phone_not_found_reg_instead,
                        R.string.sp_label_cancel, R.string.sp_label_ok,
                        NotRegisteredDialogListener(additionalInfo, activity, this)
                    )
                }
                return
            }
            16 -> {
                requestLogin()
                return
            }
            else -> {
                if (!TextUtils.isEmpty(response.errorMsg)) {
                    response.errorMsg
                } else {
                    when (response.code) {
                        -100 -> {
                            errorData = "sp_network_error"
                            ResourceHelper.string(R.string.sp_network_error)
                        }
                        1 -> {
                            errorData = "sp_invalid_phone_number"
                            ResourceHelper.string(R.string.sp_invalid_phone_number)
                        }
                        else -> {
                            errorData = "sp_system_error"
                            ResourceHelper.string(R.string.sp_system_error)
                        }
                    }
                }
            }
        }
        // Reached only by codes that did not return early. Every such code is reported against the
        // account-exist endpoint before the toast is shown.
        LoginErrorTrackerHelper.tracker.reportApiError(
            TrackContext.LOGIN_WITH_SMS,
            Endpoint.CMD_ACCOUNT_EXIST,
            response.code
        )
        trackLoginEvent(response.code, errorData)
        ToastUtils2.showErrorMessage(message)
    }

    fun logLoginError(response: ResponseCommonData) {
        LoginErrorTrackerHelper.reportLoginError(
            TrackContext.LOGIN_WITH_SMS,
            loginRequest,
            response.code
        )
    }

    private fun requestLogin() {
        val envInfo = if (accountLinked) null else UserStore2.getInstance()
        val request = VcodeAppLoginRequest2()
        // Uses the device id from the device store, two empty strings, a true flag and the current
        // login token, together with the stored code and the shared request id.
        request.startLoginWithAccount(envInfo,
            ShopeeApplication.get().component.deviceStore().deviceId, phoneNumber,
            verifyCode, "", "", getRequestId(), true, LoginUserHelper.getLoginToken()
        )
        // Kept only after it has been configured, so logLoginError sees the latest login attempt.
        loginRequest = request

    }

    /**
     * onResume and onCaptchaTokenReceived pass false/false, showOtpInput passes resend false with
     * useToken true, and showWhatsAppOption passes true for both.
     */
    private fun sendOtpRequest(resend: Boolean = false, useToken: Boolean = false) {
        val request = SendVcodeRequest2(
            phoneNumber, otpToken, captchaHelper.scene,
            getRequestId(), getCodeLength(), false
        )
        // The current action type, through getRetryLimit, is what chooses the channel in the
        // voice-OTP configuration.
        request.configureVoiceOtp(getRetryLimit(), "", resend, useToken)
    }

    fun onRequestSuccess(responseCommon: ResponseCommon) {
        requestLogin()
    }

    private fun trackLoginEvent(code: Int, error: String) {
        AccountFlowTrackingSession.logErrorToast(
            "login_with_sms", code,
            error, null, fromSource
        )
    }

    /**
     * The event's contents are not read. Only this flow's phoneNumber is set on the request.
     */
    fun onPhoneRegisterEvent(event: PhoneSignUpParams) {
        AccountExistRequest().setPhone(phoneNumber)
    }

    override fun inject(presenter: SetPasswordPresenter) {
        // Combines the password from the set-password view with the phone number, the stored code
        // and the shared request id, leaving three fields empty.
        val request = RegisterRequest(
            phoneNumber,
            presenter.view.getPasswordValue(),
            verifyCode,
            "",
            "",
            "",
            getRequestId()
        )
        request.submit()
    }

    /**
     * Holds the flow so both buttons track their clicks on the flow's own tracker, with the
     * popup's additionalInfo.
     */
    class NotRegisteredDialogListener(
        val additionalInfo: JsonObject, val activity: Activity, val flow: LoginWithSmsFlow
    ) : DialogHelper.DialogCallback {
        override fun onNegative() {
            flow.tracker.trackClick(
                "cancel",
                "not_register_pop_up", additionalInfo
            )
            activity.finish()
        }

        override fun onPositive() {
            flow.tracker.trackClick("ok", "not_register_pop_up", additionalInfo)
            // The current activity finishes before the set-password screen starts with the sign-up
            // title and the flow's source.
            activity.finish()

            SetPasswordActivity_.intent(activity)
                .forcePageTitle(ResourceHelper.string(R.string.sp_sign_up))
                .fromSource(flow.fromSource)
                .start()
        }
    }

    fun setActionType(type: Int) {
        this.actionType = type
    }

    /**
     * The same value for the whole life of this flow.
     */
    fun getRequestId(): String = requestId

    fun setAccountLinked(linked: Boolean) {
        this.accountLinked = linked
    }
}
