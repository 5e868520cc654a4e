/*
 * Drives a password login: performLogin picks an email, phone or username request from the entered
 * id, and onLoginResponse turns the server's result code into a popup, toast, OTP screen or
 * identity verification. When a code asks for an OTP, the token from the response is kept in
 * loginToken. For code 35 the response is also parked in otpData until the verify activity starts,
 * and onStart then replays it on the vcode channel. The OTP screen calls back through the
 * VerifyOtpView methods, and showOtpScreen swaps request to a code login so later responses take
 * the short reporting branch. One requestId, made at construction, is shared by every request of
 * the flow.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.LoginRequest3
import com.dalveren.app.network.request.login.LoginRequest4
import com.dalveren.app.network.request.login.PhoneLoginRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.login.LoginData2
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.login.LoginSourceProvider
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.EmailUtils
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType

class LoginWithPasswordFlow(
    context: Context,
    loginIdValue: String,
    private val password: String,
    private val triggerSource: TriggerSource,
) : BaseAuthFlow(context), LoginSourceProvider, VerifyOtpView {

    private val loginId: String = loginIdValue
    /**
     * Holds the last request sent; onLoginResponse branches on its type, so it must be set before
     * that request's response arrives.
     */
    private var request: NetworkRequest? = null
    /**
     * Stays null until performLogin classifies the id; showOtpScreen and saveLoginId fall back
     * when it is null.
     */
    private var loginType: LoginType? = null
    /**
     * Token taken from code 35 or 77 responses and passed along when an OTP is requested.
     */
    private var loginToken: String? = null
    private var isResend = false
    /**
     * Set on the first OTP send from onStart so a restarted verify screen does not send another
     * code.
     */
    private var loginRequested = false
    /**
     * Response kept from code 35 until the verify screen starts; onStart posts a copy and then
     * clears it.
     */
    private var otpData: VCodeResponseData? = null
    /**
     * Registered in register and unregistered in clearParams; the two must stay paired so
     * responses stop arriving once the flow is torn down.
     */
    private val eventBus: EventBusRegistration = EventHandlerFactory.forLoginWithPasswordFlow(this)
    /**
     * Read once at construction and sent with every login request of this flow.
     */
    private val deviceId = LoginUserHelper.getLoginToken()
    private val userLoginStore: UserLoginStore = ShopeeApplication.get().component.userLoginStore()
    override fun getCodeLength(): Int = VcodeOperationType.ACCOUNT_PASSWORD_NEW_DEVICE_LOGIN.value

    private enum class LoginType {
        email,
        phone,
        username
    }

    /**
     * Made once per flow and reused by the password login, the OTP sends and the code login, so
     * all of them carry the same id.
     */
    private val requestId: String = RequestId().asString()
    /**
     * Channel for the next OTP; it starts as SMS and changes through setVcodeActionType, called
     * from showOtpInput and from the channel dialog.
     */
    private var vcodeActionType: Int = VcodeActionType.SEND_SMS_OTP.value

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        KeyboardHelper.hideKeyboard(activity)
        // Only the verify screen triggers OTP work; the other accepted activities just get the
        // keyboard hidden.
        if (activity is VerifyOtpActivity_) {
            if (otpData != null) {
                // Posts a copy, then flushes and clears otpData, so the parked response reaches
                // the verify screen once even if onStart runs again.
                val otp = otpData?.copy()
                val ce = ShopeeApplication.get().component.dataEventBus().channels().vcodeResponseChannel
                ce.post(otp)
                ce.flush()
                otpData = null
            } else if (!loginRequested) {
                // Without a parked response, the first start sends an OTP request; loginRequested
                // keeps later starts from sending another.
                loginRequested = true
                with(
                    SendVcodeRequest2(
                        "",
                        requestId,
                        codeLength
                    )
                ) {
                    configureVoiceOtp(retryLimit, loginToken, false, true)
                }
            }
        }
    }

    override fun register() {
        eventBus.register()
    }

    override fun clearParams() {
        super.clearParams()
        eventBus.unregister()
    }

    override fun inheritParams() {
        super.inheritParams()
        // The login starts right after the base step, and performLogin reads activity to find the
        // view it reports to.
        performLogin()
    }

    private fun performLogin() {
        // Looks for the AuthView on LoginActivity_ first, then on LoginAccountActivity_; with
        // neither, nothing is sent and loginType stays null.
        var view: AuthView?
        view = (activity as? LoginActivity_)?.loginTracker as? AuthView
        if (view == null) {
            view = (activity as? LoginAccountActivity_)?.loginView as? AuthView
        }
        if (view != null) {
            view.showProgress()
            val networkManager = NetworkManager.getInstance()
            // When offline, it notifies, hides progress and returns before loginType or request
            // are set.
            if (!networkManager.isNetworkConnected) {
                NetworkManager.getInstance().notifyNoNetwork()
                view.hideProgress()
                return
            }
            when {
                // Order matters: a digit-only id that PhoneValidator accepts would also match the
                // username pattern, so the phone check must come before it.
                EmailUtils.isValidEmail(loginId) -> {
                    loginType = LoginType.email
                    request = LoginRequest3().apply {
                        requestLogin(loginId, password, this@LoginWithPasswordFlow.requestId, deviceId)
                    }
                }
                PhoneValidator.isNumberValid(loginId) -> {
                    loginType = LoginType.phone
                    request = PhoneLoginRequest().apply {
                        requestPhoneLogin(loginId, password, this@LoginWithPasswordFlow.requestId, deviceId)
                    }
                }
                "[a-zA-Z0-9._]*$".toRegex().matches(loginId) -> {
                    // Reached when the whole id matches the pattern, for example john.doe_1; an id
                    // with a space or hyphen, such as john doe, falls to the else branch.
                    loginType = LoginType.username
                    request = LoginRequest4().apply {
                        requestLogin(loginId, password, this@LoginWithPasswordFlow.requestId, deviceId)
                    }
                }
                else -> {
                    // For a rejected id no request is sent; the user sees the invalid account text
                    // and local error 1004 is reported.
                    val string = ResourceHelper.getString(R.string.sp_invalid_account_or_password)
                    view.hideProgress()
                    view.showToast(string)
                    LoginErrorTrackerHelper.tracker.reportLocalError(
                        TrackContext.LOGIN_WITH_PASSWORD,
                        Endpoint.LOCAL_LOGIN_WITH_PASSWORD,
                        1004
                    )
                }
            }
        }
    }

    override fun getAcceptedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            LoginActivity_::class.java,
            VerifyOtpActivity_::class.java,
            IvsLoginProxyActivity_::class.java,
            LoginAccountActivity_::class.java
        )
    }

    override fun getPageMode(): Int = R.string.sp_log_in

    override fun showOtpInput(
        verifyOtpPresenter: VerifyOtpPresenter,
        actionType: Int,
        isResend: Boolean
    ) {
        // The channel is recorded first because retryLimit, passed below, returns vcodeActionType.
        setVcodeActionType(actionType)
        this.isResend = isResend
        with(
            SendVcodeRequest2(
                "",
                requestId,
                codeLength
            )
        ) {
            // The third argument is the negation of isResend, so it is true on a first send and
            // false on a resend.
            configureVoiceOtp(retryLimit, loginToken, !this@LoginWithPasswordFlow.isResend, true)
        }
    }

    fun getRequestId(): String = requestId

    override fun showWhatsAppOption(verifyOtpPresenter: VerifyOtpPresenter) {
        with(
            SendVcodeRequest2(
                "",
                requestId,
                codeLength
            )
        ) {
            configureVoiceOtp(retryLimit, loginToken, true, true)
        }
    }

    /**
     * loginType is nullable, so before classification this returns the text null.
     */
    override fun getLoginSource(): String = loginType.toString()

    override fun getPhoneText(verifyOtpPresenter: VerifyOtpPresenter): String = ""

    override fun getRetryLimit(): Int = vcodeActionType

    override fun showOtpScreen(verifyOtpPresenter: VerifyOtpPresenter) {
        // Exactly one of phone, email and username carries loginId, chosen by loginType; with no
        // loginType all three are empty.
        val phone = when (loginType) {
            LoginType.email -> ""
            LoginType.phone -> loginId
            LoginType.username -> ""
            else -> ""
        }
        val email = when (loginType) {
            LoginType.email -> loginId
            LoginType.phone -> ""
            LoginType.username -> ""
            else -> ""
        }
        val username = when (loginType) {
            LoginType.email -> ""
            LoginType.phone -> ""
            LoginType.username -> loginId
            else -> ""
        }
        val verifyCode = verifyOtpPresenter.view.getVerifyCode()
        with(VcodeAppLoginRequest2()) {
            startLoginWithAccount(
                UserStore2.getInstance(),
                ShopeeApplication.get().component.deviceStore().fingerprint,
                phone,
                verifyCode,
                email,
                username,
                this@LoginWithPasswordFlow.requestId,
                true,
                deviceId
            )
            // Storing the code login here routes its response to the reporting-only branch of
            // onLoginResponse.
            request = this
        }
        verifyOtpPresenter.view.showProgress()
    }

    fun onLoginResponse(responseCommonData: ResponseCommonData) {
        // The response to the OTP code login is only reported to the error tracker; no view is
        // updated from this branch.
        if (request is VcodeAppLoginRequest2) {
            LoginErrorTrackerHelper.reportLoginError(
                TrackContext.LOGIN_WITH_PASSWORD,
                request,
                responseCommonData.code
            )
            return
        }
        // A password login needs the view again; if the view is missing, an error is logged and
        // the response is dropped.
        if (request is LoginRequest3 || request is LoginRequest4 || request is PhoneLoginRequest) {
            var view: AuthView? = (activity as? LoginActivity_)?.loginTracker as? AuthView
            if (view == null) {
                view = (activity as? LoginAccountActivity_)?.loginView as? AuthView
            }
            if (view == null) {
                reportError("View is null")
                return
            } else {
                // Every password login response is reported, whatever its code, before the code is
                // handled.
                LoginErrorTrackerHelper.reportLoginError(
                    TrackContext.LOGIN_WITH_PASSWORD,
                    request,
                    responseCommonData.code
                )
                view.hideProgress()

                when (responseCommonData.code) {
                    9 -> {
                        view.showBannedPopup(responseCommonData.message)
                    }
                    16 -> {
                        view.showAccountErrorDialog()
                    }
                    25 -> {
                        view.showErrorPopup(responseCommonData.message)
                    }
                    35 -> {
                        // Keeps the token and parks the OTP response, filling absent delivery and
                        // available channels with defaults, then opens the verify screen, where
                        // onStart replays the response.
                        val response = responseCommonData.response
                        loginToken = response.m_token
                        val deliveryChannel = response.otp_delivery_channel
                            ?: ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL
                        val availableChannels = response.otp_available_channels
                            ?: ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS
                        otpData = VCodeResponseData(
                            response.requestid,
                            true,
                            deliveryChannel,
                            availableChannels,
                            "",
                            "",
                            response.otp_tracking_id?.toString()
                        )
                        view.goToVerifyOtp()
                    }
                    77 -> {
                        // Keeps the token and lets the user pick a channel; the dialog gets the
                        // phone number only for phone logins.
                        loginToken = responseCommonData.response.m_token
                        val phone = if (loginType == LoginType.phone) loginId else ""
                        // The listener holds its own non-null reference to the view.
                        val dialogView: AuthView = view
                        view.showOtpChannelDialog(phone, object : DialogHelper.OtpChannelListener {
                            override fun onSmsSelected() {
                                // Each choice sets the channel before opening the verify screen,
                                // so the OTP request sent there uses it.
                                setVcodeActionType(VcodeActionType.SEND_SMS_OTP.value)
                                dialogView.goToVerifyOtp()
                            }

                            override fun onWhatsAppSelected() {
                                setVcodeActionType(VcodeActionType.SEND_WHATS_APP_OTP.value)
                                dialogView.goToVerifyOtp()
                            }
                        })
                    }
                    98 -> {
                        val response = responseCommonData.response
                        view.navigator.openIvsVerification(response.ivs_flow_no, response.ivs_token, 1)
                    }
                    else -> {
                        // Falls back to a mapped message; failure tracking and the toast happen
                        // only when the resulting message is non-empty.
                        val (errorKey, errorMessage) = mapLoginError(
                            responseCommonData.code,
                            responseCommonData.message ?: ""
                        )
                        if (!errorMessage.isNullOrEmpty()) {
                            trackLoginFailure(responseCommonData.code, errorKey)
                            view.showToast(errorMessage)
                        }
                    }
                }
                return
            }
        }

        // Reached when request is null or of another type, for example when a response arrives
        // before performLogin has sent anything.
        reportError("Invalid request $request")
    }

    private fun mapLoginError(
        code: Int,
        message: String
    ): Pair<String?, String?> {
        // A server message wins and carries no key, so trackLoginFailure gets a null reason.
        if (message.isNotEmpty()) {
            return null to message
        }

        // Without a message, the code picks a resource key and its text: code 2 or 4 gives
        // sp_invalid_account_or_password, and any unlisted code gives sp_system_error.
        return when (code) {
            2,
            4 ->
                "sp_invalid_account_or_password" to ResourceHelper.getString(R.string.sp_invalid_account_or_password)

            12 ->
                "sp_login_error_country_restricted" to ResourceHelper.getString(R.string.sp_login_error_country_restricted)

            -100 ->
                "sp_network_error" to ResourceHelper.getString(R.string.sp_network_error)

            13 ->
                "sp_error_account_deleted" to ResourceHelper.getString(R.string.sp_error_account_deleted)

            else ->
                "sp_system_error" to ResourceHelper.getString(R.string.sp_system_error)
        }
    }

    private fun reportError(message: String) {
        try {
            // Throwing and catching builds an exception with the current stack for logging; it
            // never escapes this method.
            throw RuntimeException(message)
        } catch (e: Exception) {
            DevAlert.logException("LoginWithPasswordFlow", e)
            ShopeeApplication.get().component.fabricClient()
                .logException(e, "LoginWithPasswordFlow")
        }
    }

    private fun trackLoginFailure(errorCode: Int, failedReason: String?) {
        AccountFlowTrackingSession.logErrorToast(
            AccountFlowTrackingSession.PageType.LOGIN_WITH_PASSWORD.id,
            errorCode,
            failedReason,
            null,
            fromSource
        )
    }

    fun saveLoginId(data: LoginData2) {
        // Only regular logins remember the id type; expired account logins, and flows where
        // loginType was never set, return without saving.
        if (triggerSource != TriggerSource.REGULAR_LOGIN) {
            return
        }
        val idType = when (loginType ?: return) {
            LoginType.email -> UserLoginData.LoginIdType.EMAIL
            LoginType.phone -> UserLoginData.LoginIdType.PHONE
            LoginType.username -> UserLoginData.LoginIdType.USERNAME
        }
        // Stored per user id, with each LoginType mapped to the matching UserLoginData type.
        userLoginStore.setLoginIdType(data.userId, idType)
    }

    fun setVcodeActionType(actionType: Int) {
        vcodeActionType = actionType
    }

    override fun hideKeyboard() {
        ToastUtils2.showSystemError()
    }

    override fun getPhoneNumber(verifyOtpPresenter: VerifyOtpPresenter): String {
        // retryLimit returns vcodeActionType, so the label follows the channel last set; an
        // unknown type gets the generic sent label.
        val actionType = retryLimit
        return when (actionType) {
            VcodeActionType.SEND_SMS_OTP.value -> {
                ResourceHelper.getString(R.string.sp_label_verification_code_sent_by_sms_no_phone)
            }
            VcodeActionType.SEND_VOICE_OTP.value -> {
                ResourceHelper.getString(R.string.sp_label_verification_code_sent_by_voice_call_no_phone)
            }
            VcodeActionType.SEND_WHATS_APP_OTP.value -> {
                ResourceHelper.getString(R.string.sp_label_verification_code_sent_by_whatsapp_no_phone)
            }
            else -> {
                ResourceHelper.getString(R.string.sp_label_verification_code_sent_no_phone)
            }
        }
    }

    /**
     * Passed in at construction; only REGULAR_LOGIN lets saveLoginId store the id type.
     */
    enum class TriggerSource {
        REGULAR_LOGIN,
        EXPIRED_ACCOUNT_LOGIN
    }
}
