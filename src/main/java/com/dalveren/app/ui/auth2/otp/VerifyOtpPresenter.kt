/*
 * Drives OTP verification: it keeps resend, countdown and channel state, turns server error codes
 * into messages, dialogs and tracking, and hands screen steps to delegate. trackingSession and
 * delegate must be set before onInit, which also registers the event handler that onDestroy
 * unregisters. Send failures with code 77 or 23500152 either show a channel dialog or, when
 * whatsAppEnabled, start a WhatsApp registration check. onWhatsAppStatusResponse then picks the
 * channel, countdown and flow for requestOtp. Every tracked error goes through trackOtpResult.
 */
package com.dalveren.app.ui.auth2.otp

import android.text.TextUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.otp.CheckWhatsAppRegistrationStatusInteractor
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse
import com.dalveren.app.network.http.data.otp.WhatsAppRegistrationStatus
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.flow.ThirdPartyLoginOtpFlow
import com.dalveren.app.ui.auth2.tracking.AccountFlowTracker
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.VerifyOtpTracker
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.ChatFormatter
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.SecurityHelper
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.co.R

class VerifyOtpPresenter(
    dataEventBus: NetworkEventBus,
    private val checkWhatsAppInteractor: CheckWhatsAppRegistrationStatusInteractor,
    private val settingConfigStore: SettingConfigStore
) :
    BasePresenter2<VerifyOtpView2>() {

    /**
     * When true, send failures 77 and 23500152 start a WhatsApp registration check instead of the
     * channel dialog, and getWhatsAppIconRes can return the icon.
     */
    var whatsAppEnabled = false

    /**
     * Set in onInit; for a REGISTERED status it decides between the configured countdown and zero.
     */
    private var whatsAppInstalled: Boolean = false

    /**
     * Written only in onWhatsAppStatusResponse; the UNREGISTERED branch keeps the previous value.
     */
    var countdownRemainTime: Int = 0
        private set
    /**
     * Counts successful resends only; failures in onVerifyError leave it unchanged.
     */
    var resendCount: Int = 0
        private set

    /**
     * Both lateinit fields must be assigned before onInit, which writes to trackingSession and
     * reads delegate.codeLength.
     */
    lateinit var trackingSession: VerifyOtpTracker

    lateinit var delegate: VerifyOtpView

    // The attached view; accessing it after detach is an error.
    val view: VerifyOtpView2 by lazy { mView ?: throw IllegalAccessException() }

    /**
     * Subscriptions are active only between the register call in onInit and the unregister call in
     * onDestroy.
     */
    private val eventHandler = EventHandler.get(this)

    /**
     * Encodes the phone that the delegate displays; a null encoding gives an empty string.
     */
    val encodedPhone: String
        get() {
            val encodeResult = SecurityHelper.encodePhone(getPhoneDisplayValue())
            return encodeResult ?: ""
        }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
        // runCatching turns any exception from the package check into false, so a failed lookup
        // counts as not installed; either of the two packages is enough.
        val hasWhatsApp = kotlin.runCatching { ChatFormatter.isPackageInstalled(view.context, "com.whatsapp") }.getOrDefault(false)
        val hasWhatsAppBusiness = kotlin.runCatching { ChatFormatter.isPackageInstalled(view.context, "com.whatsapp.w4b") }.getOrDefault(false)
        val installed = hasWhatsApp || hasWhatsAppBusiness
        whatsAppInstalled = installed
        trackingSession.waInstallationResult = if (installed) "yes" else "no"
        trackingSession.operationCode = delegate.codeLength
    }

    fun showMessage(message: String?) {
        view.showErrorToast(message)
    }

    /** The SMS the retriever read (OTP_RECEIVED): its code (the first run of 4 to 8 digits) fills the input. */
    fun showOtpMessage(message: String) {
        // Only the first match is used, and a message without four digits in a row changes
        // nothing; a run of ten digits gives its first eight, e.g. "1234567890" fills "12345678".
        Regex("\\d{4,8}").find(message)?.let { view.setOtpText(it.value) }
    }

    /**
     * The new tracking id and channel are stored on the session before the send is tracked; then
     * the channel list is replaced and the view is told.
     */
    fun onResendSuccess(responseData: VCodeResponseData) {
        view.hideProgress()
        resendCount++
        trackingSession.trackingId = responseData.otpTrackingId
        trackingSession.trackNewOtpIfRequested()
        // The channel recorded is getActionType(), which returns delegate.retryLimit.
        trackingSession.currentChannel = getActionType()
        trackingSession.trackOtpSend()
        otpChannels = responseData.otpAvailableChannelsArray
        view.onOtpRequested(responseData)
    }

    fun getActionType(): Int {
        return delegate.retryLimit
    }

    fun getWhatsAppIconRes(): Int {
        // Returns the icon only when whatsAppEnabled is true and delegate.retryLimit equals the
        // SEND_WHATS_APP_OTP value; otherwise 0.
        return if (whatsAppEnabled &&
                VcodeActionType.SEND_WHATS_APP_OTP.value == delegate.retryLimit
        ) {
            R.drawable.ic_whatsapp
        } else {
            0
        }
    }

    fun getPhoneDisplayValue(): String = delegate.getPhoneText(this)

    /**
     * A non-empty server message wins and leaves the code for the view at -1. Only an empty
     * message maps the code: 2 or 23500153 give the invalid-code text, -100 the network text, any
     * other code the system text. E.g. 23500153 with no message shows the invalid-code text with
     * 23500153, while 2 with the message "Expired" shows "Expired" with -1. The raw code is always
     * reported and tracked.
     */
    fun onVerifyOtpError(errorData: ResponseCommonData) {
        view.hideProgress()
        // The first argument is 0 here; onCountdownFinished passes 1.
        trackingSession.trackOtpVerify(0, view.getCountdownRemainTime())
        var errorTrackingReason: String
        var errorMessage: String
        var errorCode = -1
        if (TextUtils.isEmpty(errorData.errorMsg)) {
            errorCode = errorData.errorCode
            when (errorCode) {
                2, 23500153 -> {
                    errorMessage = ResourceHelper.string(R.string.sp_otp_error_invalid_code)
                    errorTrackingReason = "sp_otp_error_invalid_code"
                }
                -100 -> {
                    errorMessage = ResourceHelper.string(R.string.sp_network_error)
                    errorTrackingReason = "sp_network_error"
                }
                else -> {
                    errorMessage = ResourceHelper.string(R.string.sp_system_error)
                    errorTrackingReason = "sp_system_error"
                }
            }
        } else {
            errorMessage = errorData.errorMsg.orEmpty()
            errorTrackingReason = ""
        }
        val errorTracker = LoginErrorTrackerHelper
        errorTracker.tracker
                .reportApiError(errorTracker.forOtpDelegate(delegate), Endpoint.CMD_CHECK_VCODE, errorData.errorCode)
        trackOtpResult(errorData.errorCode, errorTrackingReason)
        view.onOtpVerifyFailed(errorCode, errorMessage)
    }

    fun onCountdownFinished(event: PhoneSignUpParams) {
        KeyboardHelper.hideKeyboard(view)
        view.hideProgress()
        trackingSession.trackOtpVerify(1, view.getCountdownRemainTime())
    }

    fun onVerifyError(errorData: ResponseCommonData) {
        view.hideProgress()
        val responseCommon = errorData.responseCommon
        // The tracking id is null when responseCommon or its id is missing; the raw code is
        // reported before any branch runs.
        trackingSession.trackingId = responseCommon?.otp_tracking_id?.toString()
        trackingSession.trackNewOtpIfRequested()
        val errorTracker = LoginErrorTrackerHelper
        errorTracker.reportSendVcodeError(errorTracker.forOtpDelegate(delegate), errorData.errorCode)
        var errorCode = -1
        val errorMessage: String
        val errorTrackingReason: String
        // A server message, -100, 3 or 1 fall through to the shared tail, which tracks, reports
        // the failure and finishes the activity. Codes 89, 7, 38, 23500151, 23500051, 77 and
        // 23500152 return early with no tracking and keep the activity open. Any other code
        // repeats the tail inside its own branch.
        if (!TextUtils.isEmpty(errorData.errorMsg)) {
            errorMessage = errorData.errorMsg.orEmpty()
            errorTrackingReason = ""
        } else {
            errorCode = errorData.errorCode
            when (errorCode) {
                -100 -> {
                    errorMessage = ResourceHelper.string(R.string.sp_network_error)
                    errorTrackingReason = "sp_network_error"
                }
                89 -> {
                    delegate.hideKeyboard()
                    return
                }
                3 -> {
                    errorMessage = ResourceHelper.string(R.string.sp_message_sent_exceeded_error)
                    errorTrackingReason = "sp_message_sent_exceeded_error"
                }
                1 -> {
                    errorMessage = ResourceHelper.string(R.string.sp_invalid_phone_format)
                    errorTrackingReason = "sp_invalid_phone_format"
                }
                7 -> {
                    view.showSessionExpiredDialog()
                    return
                }
                38, 23500151 -> {
                    // Flow 4 is recorded before the phone-call dialog opens.
                    trackingSession.flow = 4
                    view.showPhoneCallOtpDialog()
                    return
                }
                23500051 -> {
                    view.showTryAnotherPhoneDialog()
                    return
                }
                77, 23500152 -> {
                    // A missing channel list becomes an empty array.
                    otpChannels = responseCommon?.otp_available_channels?.toIntArray() ?: IntArray(0)
                    // With WhatsApp enabled, registration is checked for the phone; otherwise the
                    // user chooses from otpChannels.
                    if (whatsAppEnabled) {
                        sendOtpRequest()
                    } else {
                        view.showOtherChannelDialog(otpChannels)
                    }
                    return
                }
                else -> {
                    errorMessage = ResourceHelper.string(R.string.sp_system_error)
                    errorTrackingReason = "sp_system_error"
                    trackOtpResult(errorData.errorCode, errorTrackingReason)
                    view.onOtpVerifyFailed(errorCode, errorMessage)
                    view.finishActivity()
                    return
                }
            }
        }
        trackOtpResult(errorData.errorCode, errorTrackingReason)
        view.onOtpVerifyFailed(errorCode, errorMessage)
        view.finishActivity()
    }

    private fun trackOtpResult(statusCode: Int, errorTrackingReason: String) {
        // Third-party login flows report under the PHONE_OTP page with their own source; other
        // flows send both toast events on trackingSession. An empty reason means the server
        // supplied the message.
        if (delegate is ThirdPartyLoginOtpFlow) {
            // The explicit cast is needed because delegate is a mutable property, which Kotlin
            // cannot smart-cast.
            val fromSource = (delegate as ThirdPartyLoginOtpFlow).getFromSource()
            AccountFlowTracker
                    .reportError(
                            AccountFlowTrackingSession.PageType.PHONE_OTP.id,
                            statusCode,
                            errorTrackingReason,
                            fromSource = fromSource
                    )
        } else {
            trackingSession.trackBiErrorToast(statusCode, errorTrackingReason)
            trackingSession.trackErrorToast(statusCode, errorTrackingReason)
        }
    }

    private fun sendOtpRequest() {
        // onWhatsAppStatusResponse hides this progress again; formatting is stripped from the
        // displayed phone before the check.
        view.showProgress()
        checkWhatsAppInteractor.checkStatus(PhoneValidator.stripFormatting(getPhoneDisplayValue()))
    }

    fun onWhatsAppStatusResponse(response: CheckWhatsAppRegistrationStatusResponse?) {
        view.hideProgress()
        // A null response or data counts as UNKNOWN with timestamp 0.
        val registrationStatus = response?.data?.status ?: WhatsAppRegistrationStatus.UNKNOWN.value
        val registrationStatusTimestamp = response?.data?.updateTime ?: 0
        trackingSession.waRegistrationStatus = registrationStatus
        trackingSession.waRegistrationStatusTimestamp = registrationStatusTimestamp
        // UNKNOWN or UNREGISTERED_EXPIRED gives flow 1, no countdown and a WhatsApp OTP.
        // REGISTERED gives a WhatsApp OTP with flow 2 and the configured countdown if WhatsApp is
        // installed, else flow 1 and 0. UNREGISTERED gives flow 3 and an SMS OTP. Any other status
        // requests nothing.
        if (registrationStatus == WhatsAppRegistrationStatus.UNKNOWN.value ||
                registrationStatus == WhatsAppRegistrationStatus.UNREGISTERED_EXPIRED.value) {
            trackingSession.flow = 1
            countdownRemainTime = 0
            requestOtp(VcodeActionType.SEND_WHATS_APP_OTP.value, true)
        } else if (registrationStatus == WhatsAppRegistrationStatus.REGISTERED.value) {
            countdownRemainTime = if (whatsAppInstalled) {
                trackingSession.flow = 2
                settingConfigStore.whatsAppCountdownTime
            } else {
                trackingSession.flow = 1
                0
            }
            requestOtp(VcodeActionType.SEND_WHATS_APP_OTP.value, true)
        } else if (registrationStatus == WhatsAppRegistrationStatus.UNREGISTERED.value) {
            trackingSession.flow = 3
            requestOtp(VcodeActionType.SEND_SMS_OTP.value, true)
        }
    }

    fun startOtpVerification() {
        // The flag is set before the delegate shows the WhatsApp option.
        trackingSession.newOtpRequested = true
        delegate.showWhatsAppOption(this)
    }

    fun getOtpTitle(): String {
        return delegate.getPhoneNumber(this)
    }

    /**
     * onWhatsAppStatusResponse always passes auto as true.
     */
    fun requestOtp(actionType: Int, auto: Boolean) {
        delegate.showOtpInput(this, actionType, auto)
    }

    fun onResendClicked() {
        delegate.showOtpScreen(this)
    }

    /**
     * Can be set only inside the presenter, by onResendSuccess and by the 77 or 23500152 send
     * failures.
     */
    var otpChannels = IntArray(0)
        private set

    fun onVerifyOtpResponse(response: ResponseCommonData) {
        view.hideProgress()
        // Code 9 shows the server message in a dialog and finishes; code 98 opens identity
        // verification with the response's flow number and token, then finishes. Neither case is
        // tracked.
        if (response.errorCode == 9) {
            view.showDialogAndFinish(response.errorMsg)
        } else if (response.errorCode == 98) {
            // Further identity verification is required
            val responseCommon = response.responseCommon
            view.navigator
                    .openIvsVerification(responseCommon.ivs_flow_no, responseCommon.ivs_token, 2)
            view.finishActivity()
        } else {
            var errorMessage: String
            var errorTrackingReason: String
            if (!TextUtils.isEmpty(response.errorMsg)) {
                errorMessage = response.errorMsg.orEmpty()
                errorTrackingReason = ""
            } else {
                // Unlike onVerifyOtpError, 23500153 is not mapped here and falls to the
                // verification-code text; code 4 maps to the sign-up text.
                when (response.errorCode) {
                    4 -> {
                        errorMessage = ResourceHelper.string(R.string.sp_need_sign_up)
                        errorTrackingReason = "sp_need_sign_up"
                    }
                    2 -> {
                        errorMessage = ResourceHelper.string(R.string.sp_otp_error_invalid_code)
                        errorTrackingReason = "sp_otp_error_invalid_code"
                    }
                    -100 -> {
                        errorMessage = ResourceHelper.string(R.string.sp_network_error)
                        errorTrackingReason = "sp_network_error"
                    }
                    else -> {
                        errorMessage = ResourceHelper.string(R.string.sp_verification_code_error)
                        errorTrackingReason = "sp_verification_code_error"
                    }
                }
            }
            // These errors are tracked and shown as a toast, and the activity stays open.
            trackOtpResult(response.errorCode, errorTrackingReason)
            view.showErrorToast(errorMessage)
        }
    }
}
