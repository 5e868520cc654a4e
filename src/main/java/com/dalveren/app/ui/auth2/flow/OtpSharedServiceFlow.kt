/*
 * Runs an OTP check on behalf of an OtpSharedServiceRequestData. The flow opens a captcha first.
 * Then, depending on hidePhone and whether the request supplied a phone, it either asks for a
 * phone number or opens the OTP screen. The results of those screens return through
 * onActivityResult under 1001, 1002 and 1003. The server seed, the entered code and the current
 * action type are kept as state, and send and verify go through interactors that share one event
 * bus and the given OtpApi. onVcodeTokenReceived hands the token and seed back, either by popping
 * to the caller or by pushing to the request's destination.
 */
package com.dalveren.app.ui.auth2.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.DeviceStoreHelper
import com.dalveren.app.domain.interactor.CheckPhoneBoundInteractor
import com.dalveren.app.domain.interactor.SendOtpV4Interactor
import com.dalveren.app.domain.interactor.VerifyOtpV4Interactor
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.network.request.BindAccountRequest
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams
import com.dalveren.app.ui.auth2.OtpV4SharedServiceProxyActivity_
import com.dalveren.app.ui.auth2.captcha.CaptchaLauncher
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter
import com.dalveren.app.ui.auth2.otp.VerifyOtpView
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberActivity_
import com.dalveren.app.util.ToastUtils2
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.web.protocol.OtpSharedServiceRequestData
import com.dalveren.co.R
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PopOption
import com.dalveren.navigator.options.PushOption
import com.dalveren.protocol.shop.VcodeActionType

class OtpSharedServiceFlow(
    context: Context, private val request: OtpSharedServiceRequestData,
    private val otpV4Api: OtpApi
) : BaseAuthFlow(context), VerifyOtpView {

    /**
     * Set only by setSeed. It is read back through getSeed into the bind request and the result
     * JSON.
     */
    private var seed = ""

    private val operation = request.operation

    /**
     * Mutable because the add-phone result can replace it. setHidePhone still checks
     * request.phoneNumber, the value originally supplied.
     */
    private var phoneNumber = request.phoneNumber ?: ""

    private val dataEventBus = ShopeeApplication.get().component.dataEventBus()

    private val navigator = ShopeeApplication.get().component.navigator2()

    private val requestOtpInteractor =
        SendOtpV4Interactor(dataEventBus, otpV4Api)

    private val verifyOtpInteractor =
        VerifyOtpV4Interactor(dataEventBus, otpV4Api)

    /**
     * Run from onSessionStart once the captcha screen reports success.
     */
    private val sendCaptchaInteractor = CheckPhoneBoundInteractor(dataEventBus, otpV4Api)

    private val eventHandler = EventHandlerFactory.forOtpSharedServiceFlow(this)

    private val captchaHelper = CaptchaLauncher(
        true
    )

    private var hidePhone = false

    override fun openVerifyOtp() {
        super.openVerifyOtp()
        // The captcha opens after the base class's own handling.
        openCaptcha()
    }

    override fun register() {
        eventHandler.register()
    }

    fun openAddPhone(context: Context) {
        // 1003 is the code whose onActivityResult branch reads phone_number back.
        AddPhoneNumberActivity_.intent(context)
            .startForResult(1003)
    }

    override fun unregister() {
        super.unregister()
        eventHandler.unregister()
    }

    private var verifyCode = ""

    /**
     * Guards the first send in onStart and is also passed to the send interactor. The first call
     * passes false because the flag is set after sendOtp. Later sends from showOtpInput or
     * showWhatsAppOption pass true.
     */
    private var otpSent = false

    private var actionType = VcodeActionType.SEND_SMS_OTP.value

    override fun onStart(activity: Activity) {
        super.onStart(activity)
        // Runs on every start of every accepted activity, not only the OTP one.
        DeviceStoreHelper.update(activity)
        if (activity is VerifyOtpActivity_) {
            if (!otpSent) {
                sendOtp()
                otpSent = true
            }
        }
    }

    /**
     * Returns request.operation, which sendOtp passes as the interactor's first parameter.
     */
    override fun getCodeLength(): Int {
        return operation
    }

    private fun verifyOtpWithServer() {
        BindAccountRequest().setPhoneAndOtp(phoneNumber, verifyCode, "", getSeed())
    }

    override fun getAcceptedActivities(): Array<Class<out Activity>> {
        return arrayOf(
            OtpV4SharedServiceProxyActivity_::class.java,
            VerifyCaptchaActivity_::class.java,
            VerifyOtpActivity_::class.java
        )
    }

    /**
     * Returns null for a null bundle or a missing key. Any exception, such as a null string or
     * JSON that is not an object, where asJsonObject throws, also yields null.
     */
    private fun parsePushData(data: Bundle?): JsonObject? {
        return try {
            val hasPushData = data?.get("PUSH_DATA_KEY") != null
            if (hasPushData) {
                val pushDataStr = data?.getString("PUSH_DATA_KEY")
                val parser = JsonParser()
                parser.parse(pushDataStr).asJsonObject
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun onSessionStart(context: Context) {
        sendCaptchaInteractor.execute()
    }

    fun onActivityResult(context: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than these three are ignored.
        when (requestCode) {
            // Captcha screen
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    onSessionStart(context)
                } else {
                    navigator.pop(context)
                }
            }
            // OTP verification screen
            1002 -> {
                // Passes back the parsed push data, or null, whatever the result code was.
                navigator.popWithData(
                    context,
                    parsePushData(data?.extras)
                )
            }
            // Add phone number screen
            1003 -> {
                val phone = data?.getStringExtra("phone_number")
                // Proceeds only when the result is OK and a phone_number extra is present.
                // Anything else pops the flow's screen.
                if (resultCode == Activity.RESULT_OK && data != null && phone != null) {
                    phoneNumber = phone
                    openVerifyOtpScreen(context)
                } else {
                    navigator.pop(context)
                }
            }
        }
    }

    /**
     * Example: hidePhone false with no phone in the request opens the add-phone screen. hidePhone
     * true opens the OTP screen directly, and sendOtp then sends an empty phone. With no activity
     * attached, only the flag is stored.
     */
    fun setHidePhone(hidePhone: Boolean) {
        this.hidePhone = hidePhone
        activity?.let {
            if (!hidePhone && request.phoneNumber == null) {
                openAddPhone(it)
            } else {
                openVerifyOtpScreen(it)
            }
        }
    }

    fun setSeed(data: VCodeResponseData) {
        seed = data.serverSeed
    }

    fun getSeed(): String = seed

    private fun submitVerifyCode() {
        verifyOtpInteractor.start(verifyCode)
    }

    /**
     * Example: a blank or null destinationAppRL pops back with the token and seed. Otherwise it
     * pushes that path with the same data and target 1.
     */
    fun onVcodeTokenReceived(event: PhoneSignUpParams) {
        verifyOtpWithServer()
        val data = JsonObject().apply {
            addProperty("vcodeToken", event.token)
            addProperty("seed", getSeed())
        }
        val navigator = ShopeeApplication.get().component.navigator2()
        if (request.destinationAppRL.isNullOrBlank()) {
            navigator.popWithOption(
                activity,
                data,
                PopOption.createDefault()
            )
        } else {
            val path = NavigationPath.ofPath(request.destinationAppRL)
            navigator.pushWithOption(
                activity, path, data,
                PushOption.createWithTarget(1)
            )
        }

    }

    private fun sendOtp() {
        // The phone is normalized unless hidePhone is set, in which case an empty string is passed
        // instead.
        requestOtpInteractor.setParams(
            getCodeLength(),
            getRetryLimit(),
            otpSent,
            if (hidePhone) "" else PhoneValidator.normalizeNumber(phoneNumber)
        )
    }

    fun setActionType(type: Int) {
        this.actionType = type
    }

    override fun getRetryLimit(): Int {
        return actionType
    }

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

    override fun showOtpInput(
        presenter: VerifyOtpPresenter,
        errorCode: Int,
        displayBanner: Boolean
    ) {
        // The presenter's errorCode becomes the action type before sending again, so it picks the
        // channel and the label.
        setActionType(errorCode)
        sendOtp()
    }

    override fun showWhatsAppOption(presenter: VerifyOtpPresenter) {
        sendOtp()
    }

    override fun hideKeyboard() {
        // Shows the system error toast.
        ToastUtils2.showSystemError()
    }

    override fun showOtpScreen(presenter: VerifyOtpPresenter) {
        verifyCode = presenter.view.getVerifyCode()
        // Progress is shown before submitting, so the view stays busy while the verify interactor
        // runs.
        presenter.view.showProgress()
        submitVerifyCode()
    }

    fun openCaptcha() {
        activity?.let { activity ->
            with(CaptchaLauncher.CaptchaExtras.Builder()) {
                setAccountId(phoneNumber)
                setScenarioV4(request.scenario.toString())
                setAutoSubmit(true)
                // 1001 is the same number that onActivityResult treats as the captcha result.
                setRetryCount(1001)
                val params = build()
                captchaHelper.launch(activity, params)
            }
        }
    }

    fun openVerifyOtpScreen(context: Context) {
        // 1002 is the code whose result is popped back with the parsed push data.
        VerifyOtpActivity_.intent(context).startForResult(1002)
    }
}
