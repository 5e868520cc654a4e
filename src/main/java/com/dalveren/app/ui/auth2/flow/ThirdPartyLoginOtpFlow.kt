/*
 * Runs a sign-in through Google, Facebook, LINE or Apple that may need a one-time code on a new
 * device. inheritParams sends the provider's login request, tagged with requestId as the OTP seed
 * and the stored login token as the session. The provider callbacks pass each response through
 * handleResponse, which branches on the error code and drives the AuthView of the current
 * activity. When the server asks for a code, the m_token and channel data are kept so that onStart
 * of VerifyOtpActivity_ can publish them on the data event bus. The VerifyOtpView overrides then
 * resend codes and submit the typed code, reusing the same requestId and token.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.login.AppleLoginRequest
import com.dalveren.app.network.request.login.FacebookLoginRequest
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.network.request.login.LineLoginRequest
import com.dalveren.app.network.request.login.SendVcodeRequest2
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.protocol.shop.VcodeOperationType
import com.dalveren.user.externalaccount.line.LineAuthData

/**
 * authData is typed Any, and only the four auth data classes tested below change behaviour. Any
 * other object gets auth type 2, sends no login request and opens no provider screen.
 */
class ThirdPartyLoginOtpFlow(context: Context, private val authData: Any) : BaseAuthFlow(context) , VerifyOtpView {
    /**
     * Registered in register and unregistered in clearParams, so events reach this flow only
     * between those two calls.
     */
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forThirdPartyLoginOtpFlow(this)

    /**
     * Read once at construction. It is sent as skipRegisterSession on the login request and passed
     * again to the code verify request.
     */
    private val sessionId: String? = LoginUserHelper.getLoginToken()

    private val otpOperationType: Int = VcodeOperationType.ACCOUNT_THIRDPARTY_NEW_DEVICE_LOGIN.value

    /**
     * Generated once per flow instance, so the login request, every code send and the verify
     * request all carry the same value.
     */
    private val requestId: String = RequestId().asString()

    /**
     * Starts as SMS and is changed only through setRetryLimit, from showOtpInput or the code 77
     * dialog. It is read through getRetryLimit to pick the label text and the channel for code
     * sends.
     */
    private var otpActionType = VcodeActionType.SEND_SMS_OTP.value

    /**
     * Holds the last verify request built in showOtpScreen. trackLoginResponse reports errors only
     * while it holds a VcodeAppLoginRequest2.
     */
    private var verifyRequest: NetworkRequest? = null

    /**
     * Stays null until a code 35 or 77 response supplies m_token. After that it goes with every
     * code send and verify request.
     */
    private var token: String? = null

    private var resendFlag = false

    /**
     * Ensures that onStart sends its fallback code request at most once for this flow instance,
     * even if the OTP activity starts again.
     */
    private var requestSent = false

    /**
     * Set by a code 35 response, then consumed and cleared by the next onStart of
     * VerifyOtpActivity_.
     */
    private var pendingOtpData: VCodeResponseData? = null

    override fun register() {
        eventHandler.register()
    }

    override fun clearParams() {
        super.clearParams()
        eventHandler.unregister()
    }

    /**
     * The login request goes out as soon as this flow inherits its params, so the provider
     * credentials in authData must already be valid at that point.
     */
    override fun inheritParams() {
        super.inheritParams()
        sendLoginRequest()
    }


    fun getRequestId(): String {
        return requestId
    }

    override fun getCodeLength(): Int {
        return otpOperationType
    }

    override fun getRetryLimit(): Int {
        return otpActionType
    }

    fun setRetryLimit(retryLimit: Int) {
        otpActionType = retryLimit
    }

    override fun hideKeyboard() {
        ToastUtils2.showSystemError()
    }

    /**
     * Picks the "code sent" label from the current action type and never includes a phone number.
     * For example, once onNegative in the code 77 dialog sets WhatsApp, the WhatsApp label shows.
     * Any unknown value falls back to the generic label.
     */
    override fun getPhoneNumber(presenter: VerifyOtpPresenter): String {
        val retryLimit = getRetryLimit()
        return if (retryLimit == VcodeActionType.SEND_SMS_OTP.value) {
            ResourceHelper.string(R.string.sp_label_verification_code_sent_by_sms_no_phone)
        } else if (retryLimit == VcodeActionType.SEND_VOICE_OTP.value) {
            ResourceHelper.string(R.string.sp_label_verification_code_sent_by_voice_call_no_phone)
        } else if (retryLimit == VcodeActionType.SEND_WHATS_APP_OTP.value) {
            ResourceHelper.string(R.string.sp_label_verification_code_sent_by_whatsapp_no_phone)
        } else {
            ResourceHelper.string(R.string.sp_label_verification_code_sent_no_phone)
        }
    }

    override fun getPhoneText(presenter: VerifyOtpPresenter): String {
        return ""
    }

    /**
     * Stores limitReason as the action type and isResend as resendFlag before sending, so the
     * request uses the new channel. A resend passes false as the third argument, and a first send
     * passes true.
     */
    override fun showOtpInput(
        presenter: VerifyOtpPresenter,
        limitReason: Int,
        isResend: Boolean
    ) {
        setRetryLimit(limitReason)
        resendFlag = isResend
        SendVcodeRequest2("", requestId, getCodeLength())
            .configureVoiceOtp(getRetryLimit(), token, !resendFlag, true)
    }

    /**
     * Collects the stored user, the device fingerprint, the typed code, requestId, token, auth
     * type and session into one verify request. It keeps the request for trackLoginResponse and
     * then shows progress. If no 35 or 77 response came first, token is still null here.
     */
    override fun showOtpScreen(presenter: VerifyOtpPresenter) {
        val request = VcodeAppLoginRequest2()
        val user = UserStore2.getInstance()
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        request.startLoginWithStoredUser(user, deviceStore.fingerprint,
            presenter.view.getVerifyCode(), requestId, token, getAuthType(), sessionId)
        verifyRequest = request
        presenter.view.showProgress()
    }

    /**
     * Sends with whatever action type is current and does not change otpActionType itself.
     */
    override fun showWhatsAppOption(presenter: VerifyOtpPresenter) {
        SendVcodeRequest2("", requestId, getCodeLength())
            .configureVoiceOtp(getRetryLimit(), token, true, true)
    }

    /**
     * A non-empty server message always wins and comes with a null tracking key. Otherwise the
     * code is mapped to a key and a local string. For example, code 4 with an empty message gives
     * ("sp_invalid_account_or_password", its string), and code 7 falls to the system error pair.
     */
    private fun buildErrorPair(errorCode: Int, errMsg: String?): Pair<String?, String?> {
        if (!errMsg.isNullOrEmpty()) {
            return Pair(null, errMsg)
        }
        return when (errorCode) {
            -100 -> Pair("sp_network_error",
                ResourceHelper.string(R.string.sp_network_error))
            2, 4 -> Pair("sp_invalid_account_or_password",
                ResourceHelper.string(R.string.sp_invalid_account_or_password))
            12 -> Pair("sp_login_error_country_restricted",
                ResourceHelper.string(R.string.sp_login_error_country_restricted))
            13 -> Pair("sp_error_account_deleted",
                ResourceHelper.string(R.string.sp_error_account_deleted))
            else -> Pair("sp_system_error", ResourceHelper.string(R.string.sp_system_error))
        }
    }

    /**
     * Only LoginActivity_ and SignUpActivity_ provide a view. For any other activity, or when
     * there is none, this is null and handleResponse drops the response without any feedback.
     */
    private val loginView: AuthView?
        get() {
            val activity = activity
            return when (activity) {
                is LoginActivity_ -> {
                    activity.loginTracker
                }
                is SignUpActivity_ -> {
                    activity.flowHandler
                }
                else -> {
                    null
                }
            }
        }

    /**
     * Hides progress first, so every branch below starts with the spinner gone.
     */
    private fun handleLoginResponse(c: AuthView, common: ResponseCommon) {
        c.hideProgress()
        when (common.errcode) {
            35 -> {
                token = common.m_token
                // Missing channel fields fall back to the ResponseCommon defaults, so
                // VCodeResponseData always gets non-null channel values.
                val deliveryChannel = common.otp_delivery_channel ?: ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL
                val availableChannels = common.otp_available_channels ?: ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS
                pendingOtpData = VCodeResponseData(common.requestid, true, deliveryChannel, availableChannels, "", "", common.otp_tracking_id?.toString())
                c.onAuthError()
                return
            }
            77 -> {
                token = common.m_token
                // The user chooses SMS with the positive button or WhatsApp with the negative one,
                // and both then call onAuthError. No pendingOtpData is stored here, so onStart
                // sends the code request itself with the chosen type, as long as requestSent is
                // still false.
                c.showUseSmsDialog("", object: DialogHelper.DialogCallback {
                    override fun onPositive() {
                        setRetryLimit(VcodeActionType.SEND_SMS_OTP.value)
                        c.onAuthError()
                    }

                    override fun onNegative() {
                        setRetryLimit(VcodeActionType.SEND_WHATS_APP_OTP.value)
                        c.onAuthError()
                    }
                })
                return
            }
            9 -> {
                c.showDeviceLimitPopup(common.err_message)
                return
            }
            25 -> {
                c.showBannedPopup(common.err_message)
                return
            }
            -4 -> {
                val toastMessage: String?
                val toastErrorCode: Int
                val trackingErrorCode: String?
                // LINE sign-up is unavailable in the CO region
                if (authData is LineAuthData && RegionalConfig.idRegionCodes.contains("CO")) {
                    val message = ResourceHelper.string(R.string.sp_dialog_msg_signup_line_unavailable)
                    c.showErrorDialog(message)
                    return
                } else {
                    toastErrorCode = common.errcode
                    val pair = buildErrorPair(toastErrorCode, common.err_message)
                    trackingErrorCode = pair.component1()
                    toastMessage = pair.component2()
                    if (!toastMessage.isNullOrEmpty()) {
                        trackLoginError(c, toastErrorCode, trackingErrorCode)
                        c.showToast(toastMessage)
                    }
                }
            }
            98 -> {
                // Hands the IVS flow number and token from the response, plus this flow's auth
                // type, to the verification screen.
                val ivsType = common.ivs_flow_no
                c.navigator.openIvsVerification(ivsType, common.ivs_token, getAuthType())
                return
            }
            16 -> {
                c.hideProgress()
                return
            }
            else -> {
                // Tracking and toast happen together, only when a message was resolved. In
                // practice that is every case, because buildErrorPair returns a string for any
                // code.
                val errcode = common.errcode
                val pair = buildErrorPair(errcode, common.err_message)
                val trackingErrorCode = pair.component1()
                val toastMessage = pair.component2()
                if (!toastMessage.isNullOrEmpty()) {
                    trackLoginError(c, common.errcode, trackingErrorCode)
                    c.showToast(toastMessage)
                }
                return
            }
        }
    }

    private fun handleResponse(common: ResponseCommon) {
        loginView?.let {
            handleLoginResponse(it, common)
        }
    }

    private fun getAuthType(): Int {
        if (authData is GoogleAuthData) {
            return 4
        } else if (authData is FacebookAuthData) {
            return 0
        } else if (authData is LineAuthData) {
            return 3
        } else if (authData is AppleAuthData) {
            return 5
        }
        return 2
    }

    /**
     * Each provider request carries that provider's credentials, requestId as otpSeed and
     * sessionId as skipRegisterSession. For any other authData type nothing is sent, so no login
     * response will arrive.
     */
    private fun sendLoginRequest() {
        if (authData is GoogleAuthData) {
            val request = GoogleLoginRequest()
            request.identityToken = authData.idToken
            request.authorizationCode = authData.serverAuthCode
            request.otpSeed = requestId
            request.skipRegisterSession = sessionId
            request.submit()
        } else if (authData is FacebookAuthData) {
            val request = FacebookLoginRequest()
            request.setFbAccessToken(authData.accessToken)
            request.setOtpSeed(requestId)
            request.setSkipRegisterSession(sessionId)
            request.submit()
        } else if (authData is LineAuthData) {
            val request = LineLoginRequest()
            request.setAccessToken(authData.accessToken)
            request.setOtpSeed(requestId)
            request.setSkipRegisterSession(sessionId)
            request.submit()
        } else if (authData is AppleAuthData) {
            val request = AppleLoginRequest()
            request.identityToken = authData.idToken
            request.authorizationCode = authData.code
            request.otpSeed = requestId
            request.skipRegisterSession = sessionId
            request.submit()
        }
    }

    /**
     * The open event is sent first, whatever the activity state. Navigation happens only when an
     * activity is attached, and the Facebook path does not pass authData along.
     */
    fun openThirdPartyAuth() {
        ShopeeApplication.get().component.dataEventBus().getEvents().openThirdPartyAuthEvent.send()
        if (authData is FacebookAuthData) {
            activity?.let {
                Navigator(it).openFacebookLogin(fromSource)
            }
        } else if (authData is GoogleAuthData) {
            activity?.let {
                Navigator(it).openGoogleLogin(authData, fromSource)
            }
        } else if (authData is AppleAuthData) {
            activity?.let {
                Navigator(it).openAppleLogin(authData, fromSource)
            }
        } else if (authData is LineAuthData) {
            activity?.let {
                Navigator(it).openLineLogin(authData, fromSource)
            }
        }
    }

    override fun getAcceptedActivities(): Array<Class<out Activity>> {
        return arrayOf<Class<out Activity>>(
            LoginActivity_::class.java,
            SignUpActivity_::class.java,
            ThirdPartySignUpActivity_::class.java,
            VerifyOtpActivity_::class.java,
            IvsLoginProxyActivity_::class.java
        )
    }

    /**
     * Every toast error from this flow is logged with "third_party" as its source, along with the
     * page type of the view showing it.
     */
    private fun trackLoginError(c: AuthView, errorCode: Int, reason: String?) {
        val pageType = c.getPageType()
        AccountFlowTrackingSession.logErrorToast(pageType, errorCode, reason, "third_party", fromSource)
    }

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        // Runs on every start, before the OTP handling.
        KeyboardHelper.hideKeyboard(activity)
        if (activity is VerifyOtpActivity_) {
            val pending = pendingOtpData
            if (pending != null) {
                // Hand the OTP data from the login response over to the OTP screen
                val event = ShopeeApplication.get().component.dataEventBus().getEvents().vcodeResponseEvent
                // A copy is sent, and the field is cleared straight after, so a later start of the
                // OTP screen does not publish the same data again.
                event.setData(pending.copy())
                event.send()
                pendingOtpData = null
            } else if (!requestSent) {
                requestSent = true
                SendVcodeRequest2("", requestId, getCodeLength())
                    .configureVoiceOtp(getRetryLimit(), token, false, true)
            }
        }
    }

    /**
     * Each provider callback reports the raw error code under its own context and endpoint before
     * handling the response. The Facebook and LINE callbacks first unwrap ResponseCommonData.
     */
    fun onGoogleLoginResponse(common: ResponseCommon) {
        LoginErrorTrackerHelper.tracker.reportApiError(
            TrackContext.CONNECT_TO_GOOGLE,
            Endpoint.CMD_GOOGLE_LOGIN,
            common.errcode
        )
        handleResponse(common)
    }

    fun onFacebookLoginResponse(common: ResponseCommonData) {
        LoginErrorTrackerHelper.tracker.reportApiError(
            TrackContext.CONNECT_TO_FACEBOOK,
            Endpoint.CMD_FACEBOOK_LOGIN,
            common.response.errcode
        )
        handleResponse(common.response)
    }

    fun onLineLoginResponse(common: ResponseCommonData) {
        LoginErrorTrackerHelper.tracker.reportApiError(
            TrackContext.CONNECT_TO_LINE,
            Endpoint.CMD_LINE_LOGIN,
            common.response.errcode
        )
        handleResponse(common.response)
    }

    fun onAppleLoginResponse(common: ResponseCommon) {
        LoginErrorTrackerHelper.tracker.reportApiError(
            TrackContext.CONNECT_TO_APPLE,
            Endpoint.CMD_APPLE_LOGIN,
            common.errcode
        )
        handleResponse(common)
    }

    /**
     * Reports an error only after showOtpScreen has built a verify request. Before that,
     * verifyRequest is null and nothing is logged.
     */
    fun trackLoginResponse(data: ResponseCommonData) {
        val request = verifyRequest
        if (request is VcodeAppLoginRequest2) {
            LoginErrorTrackerHelper.reportLoginError(LoginErrorTrackerHelper.forAuthData(authData), request, data.errorCode)
        }
    }
}
