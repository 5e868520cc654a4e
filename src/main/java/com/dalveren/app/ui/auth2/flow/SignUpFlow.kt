/*
 * Runs phone sign-up across the sign-up, captcha, OTP, set-password and existing-user screens,
 * with this one object as the callback target for each screen's presenter. State is kept in fields
 * for the whole flow. The phone number and signUpFlowId are fixed at construction, one requestId
 * goes with every request, and verifyCode, otpSeed, password, signUpToken, userData and isVerified
 * fill in as the screens report back. An OTP is requested the first time the OTP screen starts,
 * and the code is checked with CheckVcodeRequest. Response handlers then either open set-password,
 * where inject registers or unbinds, or route to the existing-user, reclaim-failure or IVS
 * screens. onPhoneSignUp must run before onContinue or the unbind path, since both read
 * signUpToken.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.text.TextUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.CheckVcodeRequest
import com.dalveren.app.network.request.UserInfoRequest
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.network.request.login.RegisterRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.tracking.trackingerror.trackError
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.ui.auth.tracking.AuthTracker
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordInjector
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter
import com.dalveren.app.ui.auth2.password.set.SetPasswordView
import com.dalveren.app.ui.auth2.password.set.SetPasswordViewHost
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ExistedUserListener
import com.dalveren.app.ui.auth2.signup.ExistedUserPresenter
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup.SignUpPresenter
import com.dalveren.app.ui.auth2.signup.SignUpViewHost
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

/**
 * Implementing VerifyOtpView, SetPasswordInjector and ExistedUserListener lets three different
 * screens call into the same flow state.
 */
class SignUpFlow(signUpPresenter: SignUpPresenter) : BaseAuthFlow(signUpPresenter.view.context), VerifyOtpView, SetPasswordInjector, ExistedUserListener {
    /**
     * Set after the first OTP request in onStart, so later starts of the OTP screen do not send
     * another code.
     */
    private var otpVerifyShown = false
    private var isReset = false
    private val phoneNumber: String
    /**
     * Filled only by showOtpScreen. Until then, submitRegistration and onSwitchAccount send an
     * empty code.
     */
    private var verifyCode = ""
    /**
     * Nullable because sendOtpToVerify may store null. It starts as an empty string.
     */
    private var otpSeed: String? = ""
    private var password = ""
    private var userData: UserData? = null
    private var loginRequest: NetworkRequest? = null
    private val signUpFlowId: String?
    private var isVerified = false
    private val eventHandler = EventHandler.get(this)
    private val operationType = VcodeOperationType.REGISTER_WITH_PHONE.value
    /**
     * Generated once per flow instance and passed to the OTP, check, register, login and unbind
     * calls, so they all share one id.
     */
    private val requestId: String = RequestId().asString()

    /**
     * Channel used to deliver the OTP (SMS, voice call or WhatsApp)
     */
    private var actionType = VcodeActionType.SEND_SMS_OTP.value
    /**
     * Its scene is passed into every SendVcodeRequest2, and it also launches the captcha screen in
     * hideKeyboard.
     */
    private val captchaRequestBuilder: CaptchaLauncher = CaptchaLauncher(scenarioType = VerifyCaptchaActivity.ScenarioType.SIGNUP)
    /**
     * Empty until onPhoneSignUp stores the event token.
     */
    private var signUpToken = ""
    override fun getPageMode(): Int = R.string.sp_sign_up
    /**
     * Returns the REGISTER_WITH_PHONE operation value. This value reaches requests as codeLength.
     */
    override fun getCodeLength(): Int = operationType
    /**
     * Returns the current actionType, so requestOtp and getPhoneNumber follow whichever channel
     * setActionType last chose.
     */
    override fun getRetryLimit(): Int = actionType
    /**
     * Lists the screens this flow reports as belonging to it.
     */
    override fun getAcceptedActivities(): Array<Class<out Activity>> {
        return arrayOf(
                SignUpActivity_::class.java,
                VerifyCaptchaActivity_::class.java,
                VerifyOtpActivity_::class.java,
                SetPasswordActivity_::class.java,
                ExistedUserActivity_::class.java,
                IvsLoginProxyActivity_::class.java)
    }

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        KeyboardHelper.hide(activity)
        // Only the OTP screen triggers a send, and only the first time; the flag is set right
        // after the request.
        if (activity is VerifyOtpActivity_ && !otpVerifyShown) {
            requestOtp(false, false)
            otpVerifyShown = true
        }
    }

    override fun register() {
        eventHandler.register()
    }

    override fun clearParams() {
        super.clearParams()
        eventHandler.unregister()
    }

    /**
     * Opens the OTP screen with fromSource carried over. Without a live activity it shows a system
     * error instead.
     */
    override fun inheritParams() {
        super.inheritParams()
        val activity = activity
        if (activity != null) {
            VerifyOtpActivity_.intent(activity).fromSource(fromSource).start()
        } else {
            ToastUtils2.showSystemError()
        }
    }

    /**
     * Maps server codes to text. For example, 2 or 4 gives the invalid account message, and an
     * unlisted code such as 7 gives the system error.
     */
    private fun getErrorMessage(errorCode: Int): String {
        val errorMessage: String
        errorMessage = when (errorCode) {
            -100 -> ResourceHelper.string(R.string.sp_network_error)
            2, 4 -> ResourceHelper.string(R.string.sp_invalid_account_or_password)
            12 -> ResourceHelper.string(R.string.sp_login_error_country_restricted)
            13 -> ResourceHelper.string(R.string.sp_error_account_deleted)
            else -> ResourceHelper.string(R.string.sp_system_error)
        }
        return errorMessage
    }

    /**
     * Builds the send request from the phone, the seed, the captcha scene, the shared requestId
     * and codeLength. configureVoiceOtp then receives the channel (retryLimit) and the reset and
     * resend flags.
     */
    private fun requestOtp(isReset: Boolean, isResend: Boolean) {
        SendVcodeRequest2(
                phoneNumber,
                otpSeed,
                captchaRequestBuilder.scene,
                requestId,
                codeLength,
                false
        ).configureVoiceOtp(retryLimit, "", isReset, isResend)
    }

    /**
     * Reads the typed code first, so it is stored even when offline. With no connection it asks
     * for a reconnect, hides the progress and returns without checking the code.
     */
    override fun showOtpScreen(presenter: VerifyOtpPresenter) {
        verifyCode = presenter.view.getVerifyCode()
        presenter.view.showProgress()
        if (!NetworkManager.getInstance().isConnected()) {
            NetworkManager.getInstance().reconnect()
            presenter.view.hideProgress()
            return
        }
        CheckVcodeRequest(phoneNumber, verifyCode, requestId, codeLength).submit()
    }

    /**
     * Chooses the "code sent" label by channel. For example, a voice action type gives the voice
     * call label, and any unknown value gives the generic one.
     */
    override fun getPhoneNumber(presenter: VerifyOtpPresenter): String {
        return when (retryLimit) {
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
     * The channel is stored before requestOtp so the new request uses it. The reset flag sent is
     * the inverse of isReset, so isReset false sends requestOtp(true, true).
     */
    override fun showOtpInput(presenter: VerifyOtpPresenter, actionType: Int, isReset: Boolean) {
        setActionType(actionType)
        this.isReset = isReset
        requestOtp(!isReset, true)
    }

    /**
     * Resends with the reset flag on, using whatever channel is currently stored.
     */
    override fun showWhatsAppOption(presenter: VerifyOtpPresenter) {
        requestOtp(true, true)
    }

    /**
     * Codes 4 and 16 both lead on: phoneVerified is broadcast, set-password opens and the OTP
     * screen closes. Any other code shows the server text if present, otherwise the text mapped
     * from the code, and is reported against CMD_ACCOUNT_EXIST.
     */
    fun handleSendOtpResponse(responseCommon: ResponseCommonData) {
        if (responseCommon.code == 4 || responseCommon.code == 16) {
            val activity = activity
            if (activity != null) {
                ShopeeApplication.get().component.dataEventBus().events().phoneVerified.send()
                SetPasswordActivity_.intent(activity).fromSource(fromSource).start()
                activity.finish()
            }
        } else {
            val msg: String
            msg = if (!TextUtils.isEmpty(responseCommon.errorMsg)) {
                responseCommon.errorMsg
            } else {
                when (responseCommon.code) {
                    -100 -> ResourceHelper.string(R.string.sp_network_error)
                    1 -> ResourceHelper.string(R.string.sp_invalid_phone_number)
                    else -> ResourceHelper.string(R.string.sp_system_error)
                }
            }
            ToastUtils2.showErrorMessage(msg)
            LoginErrorTrackerHelper.tracker.reportApiError(TrackContext.SIGN_UP_WITH_SMS, Endpoint.CMD_ACCOUNT_EXIST, responseCommon.code)
        }
    }

    /**
     * The token must be stored before the account check, because onContinue and the unbind path
     * read it later.
     */
    fun onPhoneSignUp(event: PhoneSignUpParams) {
        signUpToken = event.token
        AccountExistRequest().setPhone(phoneNumber)
    }

    /**
     * A null response shows a system error. Success tracks the reclaim and submits the
     * registration. Failure opens the reclaim failure screen with userData and closes the current
     * screen.
     */
    fun handleCheckUserResponse(responseCommon: BaseResponse?) {
        if (responseCommon == null) {
            ToastUtils2.showSystemError()
            return
        }
        if (responseCommon.isSuccess) {
            AuthTracker.INSTANCE.trackReclaimPhoneSuccess()
            submitRegistration()
        } else {
            val activity = activity
            if (activity != null) {
                ReclaimPhoneFailureActivity_.intent(activity).userData(userData).start()
                activity.finish()
            }
        }
    }

    /**
     * Progress is hidden first, so every outcome clears it. On success isVerified is set before
     * set-password opens, which later sends inject down the unbind path. In this branch the
     * current screen stays open.
     */
    fun handleReclaimResponse(responseCommon: BaseResponse?) {
        hideProgress()
        if (responseCommon == null) {
            ToastUtils2.showSystemError()
            return
        }
        if (responseCommon.isSuccess) {
            isVerified = true
            AuthTracker.INSTANCE.trackReclaimPhoneSuccess()
            val activity = activity
            if (activity != null) {
                ShopeeApplication.get().component.dataEventBus().events().phoneVerified.send()
                SetPasswordActivity_.intent(activity).fromSource(fromSource).start()
            }
        } else {
            val activity = activity
            if (activity != null) {
                ReclaimPhoneFailureActivity_.intent(activity).userData(userData).start()
                activity.finish()
            }
        }
    }

    fun getRequestId(): String {
        return requestId
    }

    /**
     * The password is read on every call. A verified phone closes the screen and hands the token,
     * phone, requestId and codeLength to the unbind interactor. Otherwise a registration is sent.
     */
    override fun inject(presenter: SetPasswordPresenter) {
        password = presenter.view.getPasswordValue()
        if (isVerified) {
            activity?.finish()
            presenter.unbindPhoneByVcodeInteractor.setParams(signUpToken, phoneNumber, requestId, codeLength)
        } else {
            submitRegistration()
        }
    }

    protected fun submitRegistration() {
        // Sends the stored phone, password and verifyCode with three empty fields and the shared
        // requestId.
        RegisterRequest(phoneNumber, password, verifyCode, "", "", "", requestId).submit()
    }

    /**
     * Launches the captcha screen with the phone as account id, the sign-up tracking scenario and
     * fromSource as extra data. Nothing happens when no activity is attached.
     */
    override fun hideKeyboard() {
        val activity = activity
        if (activity != null) {
            captchaRequestBuilder.launch(
                    activity, CaptchaLauncher.CaptchaExtras.Builder().apply {
                setAccountId(phoneNumber)
                setTrackingScenario(VerifyCaptchaActivity.TrackingScenario.SIGN_UP)
                setExtraData(fromSource)
            }.build())
        }
    }

    /**
     * Reports the user-info failure, then shows the code's toast and closes the screen. Without an
     * activity, only the report is made.
     */
    fun handleUserInfoError(code: Int) {
        LoginErrorTrackerHelper.tracker.reportApiError(TrackContext.SIGN_UP_WITH_SMS, Endpoint.CMD_GET_USER_INFO, code)
        val activity = activity
        if (activity != null) {
            ToastUtils2.showErrorByCode(code)
            activity.finish()
        }
    }

    /**
     * Only a list of exactly one user opens the existing-user screen, after the phone is attached
     * to that entry. An empty list or one of two entries shows a system error. Both paths finish
     * the screen.
     */
    fun handleExistingUsers(userDataList: List<UserData?>) {
        val activity = activity
        if (userDataList.size == 1 && activity != null) {
            val data = userDataList[0]
            userData = data
            data?.setPhoneNumber(phoneNumber)
            ExistedUserActivity_.intent(activity).userData(userData).fromSource(fromSource).start()
            activity.finish()
        } else if (activity != null) {
            ToastUtils2.showSystemError()
            activity.finish()
        }
    }

    /**
     * The AuthView comes from a sign-up host, or else from a set-password host. dialog is true
     * only for the set-password view. Codes 9, 16, 25 and 98 return early. Code 95 is only tracked
     * and then falls through to the toast; with an empty errorMsg it maps to the system error
     * text.
     */
    fun handleVerifyError(resp: ResponseCommonData) {
        LoginErrorTrackerHelper.reportLoginError(TrackContext.SIGN_UP_WITH_SMS, loginRequest, resp.code)
        var view = (activity as? SignUpViewHost)?.view as? AuthView
        if (view == null) {
            view = (activity as? SetPasswordViewHost)?.view as? AuthView
        }
        view?.apply {
            val dialog = this is SetPasswordView
            hideProgress()
            when (resp.code) {
                9 -> {
                    showBannedPopup(resp.errorMsg, dialog)
                    return
                }
                16 -> {
                    showUserExistedPopup()
                    return
                }
                DEVICE_LIMIT_REACH -> {
                    showDeviceLimitPopup(resp.errorMsg, dialog)
                    return
                }
                PHONE_REBIND_INCOOLDOWN -> AuthTracker.INSTANCE.trackRecycledPhoneError()
                RISK_DETECTED -> {
                    // Hands the IVS flow number and token to the navigator, then closes the
                    // current screen.
                    navigator.openIvsVerification(resp.response.ivs_flow_no, resp.response.ivs_token, 2)
                    this.activity.finish()
                    return
                }
            }

            val msg = when {
                TextUtils.isEmpty(resp.errorMsg) -> getErrorMessage(resp.code)
                else -> resp.errorMsg
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg)
            }
            if (dialog) {
                onDialogAction()
            }
        }
    }

    /**
     * Passes the token stored by onPhoneSignUp, the phone, the requestId and codeLength to the
     * check-unbind interactor.
     */
    override fun onContinue(presenter: ExistedUserPresenter) {
        showProgress()
        presenter.checkUnbindPhoneInterator.setParams(signUpToken, phoneNumber, requestId, codeLength)
    }

    /**
     * Logs in as the existing user's phone, or an empty string if there is none, using the OTP
     * already typed. The request is kept in loginRequest so handleVerifyError reports against it.
     */
    override fun onSwitchAccount(presenter: ExistedUserPresenter) {
        presenter.view.showProgress()
        val request = VcodeAppLoginRequest2()
        request.startLoginWithAccount(
                UserStore2.getInstance(),
                ShopeeApplication.get().component.deviceStore().fingerprint,
                userData?.phoneNumber ?: "",
                verifyCode,
                "",
                userData?.userName,
                requestId,
                true,
                signUpFlowId)
        loginRequest = request
    }

    /**
     * Fetches profile data for the user id from the response.
     */
    fun submitUserId(response: ResponseCommon) {
        UserInfoRequest().fetchUserInfo(response.userid)
    }

    /**
     * The seed is stored before requestOtp reads it. The OTP presenter is notified only when the
     * current screen is the OTP screen.
     */
    fun sendOtpToVerify(otp: String?) {
        otpSeed = otp
        requestOtp(false, false)
        (activity as? VerifyOtpActivity_)?.presenter?.onOtpRequested()
    }

    /**
     * Changes the channel that getRetryLimit returns for later requests and labels.
     */
    fun setActionType(_actionType: Int) {
        actionType = _actionType
    }

    /**
     * Server result codes handled by handleVerifyError.
     */
    companion object {
        private const val RISK_DETECTED = 98
        private const val DEVICE_LIMIT_REACH = 25
        private const val PHONE_REBIND_INCOOLDOWN = 95
    }

    /**
     * Runs once at construction. phoneNumber and signUpFlowId are vals, so they cannot change for
     * the rest of the flow.
     */
    init {
        phoneNumber = signUpPresenter.view.phoneNumberValue
        signUpFlowId = signUpPresenter.loggedInToken
    }
}
