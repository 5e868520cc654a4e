/*
 * Shows the OTP entry screen as a LinearLayout and passes user actions to VerifyOtpPresenter,
 * while VerifyOtpTracker records the screen's events. The owner must call start() once; it
 * attaches the presenter and then builds the views. After that the presenter drives the screen
 * through the public methods. onOtpRequested starts a countdown task that redraws the countdown
 * line each second. When the countdown reaches zero, setResendActions replaces it with clickable
 * resend and change-channel links. Phone-OTP mode is fixed at construction and keeps the whole
 * screen hidden until the first code is requested. In that mode the code is also verified
 * automatically once six characters are entered.
 */
package com.dalveren.app.ui.auth2.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.network.processors.login.VCodeResponseData
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver
import com.dalveren.app.ui.auth2.AuthFlowUtil
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.tracking.VerifyOtpTracker
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.ClickableFormatter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.design.otpedittext.OTPRobotoEditText
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.protocol.shop.VcodeActionType
import javax.inject.Inject

/**
 * The Context passed in must implement Provider2, and its get2() must return a LoginComponent, or
 * the cast in init throws. isPhoneOtp only enables phone-OTP mode when two config checks also
 * pass.
 */
open class VerifyOtpView2(
    context: Context,
    delegate: VerifyOtpView,
    isPhoneOtp: Boolean
) : LinearLayout(context) {

    @Inject lateinit var scope: PresenterScope

    @Inject lateinit var presenter: VerifyOtpPresenter

    @Inject lateinit var progress: LoadingOverlay

    @Inject lateinit var featureToggleManager: FeatureToggleManager

    @Inject lateinit var rnConfigProvider: RnBundleFeatureFlags
    @Inject lateinit var activity: Activity
    @Inject lateinit var navigator: Navigator

    @Inject lateinit var trackingSession: VerifyOtpTracker

    /**
     * Computed once in init and never reassigned, so phone-OTP mode cannot change for the life of
     * this view.
     */
    private val phoneOtpEnabled: Boolean

    /**
     * Zero means no code has been requested yet; handleOtpChannel checks for zero, and
     * showSessionExpiredDialog sets it back to zero.
     */
    private var requestTimestamp = 0
    private var countdownTimer: CountdownTimer? = null
    private var lastVerifyClickTime = 0L
    /**
     * Makes trackOtherMethodWithInfo fire at most once per countdown; startResendCountdown clears
     * it.
     */
    private var resendTracked = false

    init {
        // Injection must run before any line below, because reading an @Inject lateinit field
        // first would throw UninitializedPropertyAccessException.
        val component: LoginComponent =
            (context as Provider2<*>).get2() as LoginComponent
        component.injectOtpScreen(this)

        setBackgroundColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.white))

        // All three checks must pass: the caller asked for phone OTP, the feature toggle is on,
        // and the RN bundle flag is set.
        phoneOtpEnabled = isPhoneOtp &&
            featureToggleManager.isEnabled("d8baad5446b0f3b1501204d97d43aaf8ac18705be2c30924202ac4a3ea02737c") &&
            rnConfigProvider.isOtpChannelSelectV2Enabled

        // The presenter and tracker hold references to each other, so both links are set here
        // before start() attaches anything.
        presenter.delegate = delegate
        presenter.whatsAppEnabled = isPhoneOtpEnabled()
        trackingSession.enabled = isPhoneOtpEnabled()
        presenter.trackingSession = trackingSession
        trackingSession.presenter = presenter
        // The context's own flow source is used if it provides one, otherwise the shared
        // AuthFlowUtil value.
        val fromSource = (context as? FlowSourceProvider)?.fromSource ?: AuthFlowUtil.getFromSource()
        trackingSession.fromSource = fromSource
    }

    /**
     * The presenter is attached before setupViews because setupViews reads presenter.getPhoneDisplayValue(),
     * otpTitle and the WhatsApp icon.
     */
    fun start() {
        scope.attach(presenter)
        presenter.attach(this)

        SmsOtpReceiver.startListening(context)

        setupViews()
        trackingSession.trackView()
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    fun getVerifyCode() = requireViewById<OTPRobotoEditText>(R.id.otpVerificationCode).text?.toString().orEmpty()

    fun showProgress() {
        progress.show()
    }

    fun hideProgress() {
        progress.hide()
    }

    fun showErrorToast(message: String?) {
        ToastUtils2.showErrorMessage(message)
    }

    /**
     * Either dialog button finishes the activity, so the user cannot stay on this screen after the
     * message.
     */
    fun showDialogAndFinish(message: String?) {
        DialogHelper.showCallbackDialog(
            activity,
            navigator,
            message,
            object : MaterialDialog.ButtonCallback() {
                override fun onNegative(dialog: MaterialDialog) {
                    finishActivity()
                }

                override fun onPositive(dialog: MaterialDialog) {
                    finishActivity()
                }
            }
        )
    }

    fun finishActivity() {
        activity.finish()
    }

    fun showTryAnotherPhoneDialog() {
        DialogHelper.showConfirmDialog(
            context,
            R.string.sp_try_another_phone,
            R.string.sp_label_cancel,
            R.string.sp_label_ok,
            false,
            object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    // The result is set before finish so the caller receives RESULT_OK with
                    // need_phone set to true; the negative button finishes without touching the
                    // result.
                    activity.setResult(Activity.RESULT_OK, Intent().apply { putExtra("need_phone", true) })
                    finishActivity()
                }

                override fun onNegative() {
                    finishActivity()
                }
            }
        )
    }

    /**
     * errno is not used; only the message is shown.
     */
    fun onOtpSendFailed(errno: Int, errmsg: String?) {
        showErrorToast(errmsg)
    }

    fun onOtpVerifyFailed(errno: Int, errmsg: String?) {
        showErrorToast(errmsg)
    }

    private fun setupViews() {
        // In phone-OTP mode the whole view stays GONE until onOtpRequested makes it visible, and
        // the continue button stays hidden because entry verifies on its own.
        visibility = if (isPhoneOtpEnabled()) View.GONE else View.VISIBLE
        requireViewById<TextView>(R.id.btnContinue).visibility =
            if (isPhoneOtpEnabled()) View.GONE else View.VISIBLE
        requireViewById<TextView>(R.id.btnContinue).isEnabled = false
        requireViewById<OTPRobotoEditText>(R.id.otpVerificationCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Only exactly six characters count as complete, so a five-character entry, or
                // text longer than six, leaves the button disabled and skips auto-verify.
                val enabled = !editable.isNullOrEmpty() && editable.length == 6
                if (isPhoneOtpEnabled()) {
                    if (enabled) {
                        // Typing or pasting the sixth character calls verifyOtp directly; the
                        // one-second guard there stops repeated text events from sending twice.
                        verifyOtp()
                    }
                } else {
                    requireViewById<TextView>(R.id.btnContinue).isEnabled = enabled
                }
            }
        })

        updateTipAndIcon()

        if (presenter.getPhoneDisplayValue().isBlank()) {
            requireViewById<TextView>(R.id.tvPhoneNumber).visibility = View.GONE
        } else {
            requireViewById<TextView>(R.id.tvPhoneNumber).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.tvPhoneNumber).text = presenter.getPhoneDisplayValue()
        }

        // Both resend lines start hidden; onOtpRequested shows the countdown and the timer later
        // swaps it for the action line.
        requireViewById<TextView>(R.id.tvResendCountdown).visibility = View.GONE
        requireViewById<TextView>(R.id.tvResendAction).visibility = View.GONE

        requireViewById<LinearLayout>(R.id.rootContainer).setOnClickListener {
            KeyboardHelper.hideKeyboard(findViewById<LinearLayout>(R.id.rootContainer))
        }

        // In phone-OTP mode the keyboard is raised later, in onOtpRequested, once the view becomes
        // visible.
        if (!isPhoneOtpEnabled()) {
            focusOtpInput()
        }
    }

    /**
     * Called again from onOtpRequested, so the title and icon follow whatever channel the
     * presenter last requested.
     */
    private fun updateTipAndIcon() {
        requireViewById<TextView>(R.id.tvTip).text = presenter.getOtpTitle()
        requireViewById<TextView>(R.id.tvPhoneNumber)
            .setCompoundDrawablesWithIntrinsicBounds(presenter.getWhatsAppIconRes(), 0, 0, 0)
    }

    /**
     * Called by CountdownTimer when it reaches zero, which is why it is public. With the toggle on
     * and more than one channel, the line offers resend plus another method; otherwise it offers
     * resend only.
     */
    fun setResendActions() {
        if (isMultiOtpChannelEnabled()) {
            setResendAndOtherMethodAction()
        } else {
            setSingleResendAction()
        }
    }

    private fun setResendAndOtherMethodAction() {
        requireViewById<TextView>(R.id.tvResendCountdown).visibility = View.GONE
        requireViewById<TextView>(R.id.tvResendAction).visibility = View.VISIBLE

        val spannable: Textie
        if (isPhoneOtpEnabled()) {
            spannable = Textie.with(
                context,
                R.string.sp_didnt_receive_code_two_action_v2
            )

            // The click listeners below capture these vars, not copies of them. The else branch
            // further down may reassign them after the resend listener is built, and the listener
            // reads the new values. For example, if the other channel is voice, a resend click
            // later tracks 4, not 1.
            var trackResendType = 1
            var trackOtherMethodType = "other_method"

            val resend = spannable.append(R.string.sp_label_resend).format()
            resend.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.bind_account_link_color))
            resend.done().run {
                formatter(ClickableFormatter(View.OnClickListener {
                    trackingSession.trackResend(trackResendType)
                    resendOtp()
                }))
                add()
            }

            // Returns null unless the presenter offers exactly two channels. In that case the link
            // falls back to the generic channel picker.
            val otherOtpMethodInfo = getOtherOtpChannel()
            if (otherOtpMethodInfo == null) {
                val changeMethod = spannable.append(R.string.sp_label_other_otp_channel).format()
                changeMethod.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.bind_account_link_color))
                changeMethod.done().run {
                    formatter(ClickableFormatter(View.OnClickListener {
                        trackingSession.trackOtherMethod(
                            trackResendType,
                            trackOtherMethodType,
                            getCountdownRemainTime()
                        )
                        changeOtpMethod()
                    }))
                    add()
                }
            } else {
                val channelType = otherOtpMethodInfo.first
                // Each known channel type picks its own tracking number and name. Any other type
                // gets 6 and "other_method".
                if (channelType == VcodeActionType.SEND_SMS_OTP.value) {
                    trackResendType = 3
                    trackOtherMethodType = "sms"
                } else if (channelType == VcodeActionType.SEND_VOICE_OTP.value) {
                    trackResendType = 4
                    trackOtherMethodType = "voice"
                } else if (channelType == VcodeActionType.SEND_WHATS_APP_OTP.value) {
                    trackResendType = 5
                    trackOtherMethodType = "whatsApp"
                } else {
                    trackResendType = 6
                    trackOtherMethodType = "other_method"
                }
                val changeMethod = spannable.append(otherOtpMethodInfo.second).format()
                changeMethod.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.bind_account_link_color))
                changeMethod.done().run {
                    formatter(ClickableFormatter(View.OnClickListener {
                        trackingSession.trackOtherMethod(
                            trackResendType,
                            trackOtherMethodType,
                            getCountdownRemainTime()
                        )
                        // Asks for a code on the other channel in place, instead of opening the
                        // channel picker.
                        presenter.requestOtp(channelType, auto = true)
                    }))
                    add()
                }
            }
            // Both info events are sent once, each time the action line is built, using the values
            // the branches above settled on.
            trackingSession.trackResendWithInfo(trackResendType)
            trackingSession.trackOtherMethodWithInfo(trackResendType, trackOtherMethodType)
        } else {
            // Without phone-OTP mode, the links use the blue colour, neither click is tracked, and
            // "other method" always opens the picker.
            spannable = Textie.with(context, R.string.sp_didnt_receive_code_two_action)

            val resend = spannable.append(R.string.sp_label_resend).format()
            resend.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.component_blue2))
            resend.done().run {
                formatter(ClickableFormatter(View.OnClickListener {
                    resendOtp()
                }))
                add()
            }

            val changeMethod = spannable.append(R.string.sp_different_verification_method).format()
            changeMethod.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.component_blue2))
            changeMethod.done().run {
                formatter(ClickableFormatter(View.OnClickListener {
                    changeOtpMethod()
                }))
                add()
            }
        }

        spannable.into(findViewById<TextView>(R.id.tvResendAction))
    }

    /**
     * Resend is tracked with the fixed value 2 here, for both the click and the info event.
     */
    private fun setSingleResendAction() {
        requireViewById<TextView>(R.id.tvResendCountdown).visibility = View.GONE
        requireViewById<TextView>(R.id.tvResendAction).visibility = View.VISIBLE
        val spannable = Textie.with(
            context,
            if (isPhoneOtpEnabled())
                R.string.sp_didnt_receive_code_one_action_v2
            else
                R.string.sp_didnt_receive_code_one_action
        )
        val resend = spannable.append(R.string.sp_label_resend).format()
        resend.textColor(
            if (isPhoneOtpEnabled())
                com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.bind_account_link_color)
            else
                com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.component_blue2)
        )
        resend.done().run {
            formatter(ClickableFormatter(View.OnClickListener {
                trackingSession.trackResend(2)
                resendOtp()
            }))
            add()
        }
        spannable.into(findViewById<TextView>(R.id.tvResendAction))
        trackingSession.trackResendWithInfo(2)
    }

    private fun getOtherOtpChannel(): Pair<Int, String>? {
        val otpChannels = presenter.otpChannels
        // Only a two-channel list yields a direct alternative. Lists of one, or three or more,
        // return null.
        if (otpChannels.size == 2) {
            // Picks the first channel that differs from the current action type, and falls back to
            // SMS if none differs. Example: with channels [SMS, WhatsApp] and WhatsApp current, it
            // returns SMS with the SMS label.
            val channelType = otpChannels
                .firstOrNull { it != presenter.getActionType() } ?: VcodeActionType.SEND_SMS_OTP
                .value
            val label = if (channelType == VcodeActionType.SEND_SMS_OTP.value) {
                com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_sms)
            } else if (channelType == VcodeActionType.SEND_VOICE_OTP.value) {
                com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_voice_call)
            } else if (channelType == VcodeActionType.SEND_WHATS_APP_OTP.value) {
                com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_whatsapp)
            } else {
                com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_other_otp_channel)
            }
            return channelType to label
        }
        return null
    }

    /**
     * The SMS listener is restarted before the new request so an arriving code can still be picked
     * up.
     */
    private fun resendOtp() {
        SmsOtpReceiver.startListening(context)
        trackingSession.trackTarget("resend")
        presenter.startOtpVerification()
    }

    private fun changeOtpMethod() {
        trackingSession.trackTarget("change_otp_method")
        // Passes the full channel list, current channel included, to the next screen.
        navigateToOtpChannel(presenter.otpChannels)
    }

    fun verifyOtp() {
        // Ignore repeated verify requests within one second
        if (SystemClock.elapsedRealtime() - lastVerifyClickTime < 1000) return
        lastVerifyClickTime = SystemClock.elapsedRealtime()
        trackingSession.trackTarget("verify")
        // The only presenter call made on verify is onResendClicked.
        presenter.onResendClicked()
    }

    /**
     * Private and called only from onOtpRequested, with timestamp equal to requestTimestamp, so
     * remainingSeconds is 60 - 0 = 60.
     */
    private fun startResendCountdown(timestamp: Int) {
        // Cancels any earlier timer first so two tasks don't both write ticks into the same
        // TextView.
        cancelCountdown()
        val remainingSeconds = 60 - (timestamp - requestTimestamp)
        resendTracked = false

        countdownTimer = CountdownTimer(this, remainingSeconds).apply {
            cancelled = false
            this.remainingSeconds = remainingSeconds
            // The first run goes through the shared executor, and later runs are reposted on this
            // view by the task itself.
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().post(this)
        }
        requireViewById<TextView>(R.id.tvResendCountdown).visibility = View.VISIBLE
        requireViewById<TextView>(R.id.tvResendAction).visibility = View.GONE
    }

    fun onCountdownTick(totalSeconds: Int, remainingSeconds: Int) {
        val spannable: Textie
        // The WhatsApp variant needs phone-OTP mode, WhatsApp as the current channel, the first
        // send, and elapsed seconds of at least presenter.countdownRemainTime. With a total of 60
        // and countdownRemainTime 20, it switches once 40 seconds or fewer remain.
        if (isPhoneOtpEnabled() &&
            VcodeActionType.SEND_WHATS_APP_OTP.value == presenter.getActionType() &&
            presenter.resendCount == 1 &&
            totalSeconds - remainingSeconds >= presenter.countdownRemainTime
        ) {
            // Assigned on every path below, so the click listeners and the one-time info event all
            // see the same name.
            val trackOtherMethodType: String
            spannable = Textie.with(context, R.string.sp_label_resend_countdown_whatsapp)
            spannable.append(remainingSeconds.toString()).format().run {
                textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.primary))
                done().add()
            }
            val otherOtpMethodInfo = getOtherOtpChannel()
            if (otherOtpMethodInfo == null) {
                trackOtherMethodType = "other_method"
                val changeMethod = spannable.append(R.string.sp_label_other_otp_channel).format()
                changeMethod.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.bind_account_link_color))
                changeMethod.done().run {
                    formatter(ClickableFormatter(View.OnClickListener {
                        trackingSession.trackOtherMethod(
                            6,
                            trackOtherMethodType,
                            getCountdownRemainTime()
                        )
                        changeOtpMethod()
                    }))
                    add()
                }
            } else {
                val channelType = otherOtpMethodInfo.first
                trackOtherMethodType = if (channelType == VcodeActionType.SEND_SMS_OTP.value) {
                    "sms"
                } else if (channelType == VcodeActionType.SEND_VOICE_OTP.value) {
                    "voice"
                } else if (channelType == VcodeActionType.SEND_WHATS_APP_OTP.value) {
                    "whatsApp"
                } else {
                    "other_method"
                }
                val changeMethod = spannable.append(otherOtpMethodInfo.second).format()
                changeMethod.textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.bind_account_link_color))
                changeMethod.done().run {
                    formatter(ClickableFormatter(View.OnClickListener {
                        trackingSession.trackOtherMethod(
                            6,
                            trackOtherMethodType,
                            getCountdownRemainTime()
                        )
                        presenter.requestOtp(channelType, auto = true)
                    }))
                    add()
                }
            }
            // This branch runs on every tick once its condition holds, but the info event is sent
            // only on the first such tick.
            if (!resendTracked) {
                trackingSession.trackOtherMethodWithInfo(6, trackOtherMethodType)
                resendTracked = true
            }
        } else {
            // Outside the WhatsApp case, only the remaining seconds are shown, with no links.
            spannable = Textie.with(context, R.string.sp_label_resend_countdown)
            spannable.append(remainingSeconds.toString()).format().run {
                textColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.primary))
                done().add()
            }
        }
        spannable.into(findViewById<TextView>(R.id.tvResendCountdown))
    }

    /**
     * The countdownTimer field is kept after cancel, so getCountdownRemainTime still reports its
     * last count.
     */
    private fun cancelCountdown() {
        countdownTimer?.let {
            it.cancel()
            com.ixtefen.android.appkit.thread.ThreadExecutors.getInstance().remove(it)
        }
    }

    /**
     * Stops the countdown when the view leaves the window, before the base class runs.
     */
    override fun onDetachedFromWindow() {
        cancelCountdown()
        super.onDetachedFromWindow()
    }

    fun focusOtpInput() {
        // Posted 100 ms later rather than called directly, so the keyboard request runs on a later
        // turn of the message loop.
        requireViewById<OTPRobotoEditText>(R.id.otpVerificationCode).postDelayed({
            KeyboardHelper.showKeyboard(findViewById<OTPRobotoEditText>(R.id.otpVerificationCode))
        }, 100)
    }

    private fun navigateToOtpChannel(currentChannels: IntArray) {
        // Phone-OTP mode reopens the verify screen and hands over the tracking session's state.
        // The third argument is true only when a phone number is shown.
        if (isPhoneOtpEnabled()) {
            navigator.openVerifyOtp(
                presenter.getPhoneDisplayValue(),
                presenter.encodedPhone,
                !presenter.getPhoneDisplayValue().isBlank(),
                currentChannels,
                trackingSession.currentChannel,
                trackingSession.scenario,
                trackingSession.operationCode,
                trackingSession.flow,
                trackingSession.trackingId,
                trackingSession.waRegistrationStatus,
                trackingSession.waRegistrationStatusTimestamp,
                trackingSession.waInstallationResult
            )
        } else {
            // Without phone-OTP mode, the channel picker opens with just the number, the channels
            // and the scenario.
            navigator.openOtpChannels(
                presenter.getPhoneDisplayValue(),
                currentChannels,
                trackingSession.scenario
            )
        }
    }

    fun showPhoneCallOtpDialog() {
        trackingSession.trackVoiceOtpPopupWithInfo()
        DialogHelper.showConfirmDialog(
            context,
            R.string.sp_phone_call_otp_popup_msg,
            R.string.sp_label_cancel,
            R.string.sp_label_call_me,
            false,
            object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    // Confirming asks for a voice code; cancelling finishes the whole activity.
                    presenter.requestOtp(VcodeActionType.SEND_VOICE_OTP.value, auto = true)
                    trackingSession.trackVoiceCallConfirm()
                    trackingSession.trackVoiceOtpPopup("ok")
                    focusOtpInput()
                }

                override fun onNegative() {
                    trackingSession.trackVoiceOtpPopup("cancel")
                    activity.finish()
                }
            }
        )
    }

    fun showOtherChannelDialog(currentChannels: IntArray?) {
        DialogHelper.showChannelDialog(
            context,
            presenter.getPhoneDisplayValue(),
            R.string.sp_label_other_methods,
            R.string.sp_label_continue,
            object : DialogHelper.DialogCallback {
                override fun onPositive() {
                    trackingSession.trackWhatsAppConfirm()
                    presenter.requestOtp(VcodeActionType.SEND_WHATS_APP_OTP.value, auto = true)
                    focusOtpInput()
                }

                override fun onNegative() {
                    // With null channels, the negative button just closes the dialog and does
                    // nothing else.
                    currentChannels?.let { navigateToOtpChannel(it) }
                }
            }
        )
    }

    fun showSessionExpiredDialog() {
        DialogHelper.showExpiredDialog(
            context,
            0,
            R.string.sp_v_code_login_session_expire,
            0,
            R.string.sp_label_ok,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    // requestTimestamp is reset after finish is requested, so a later
                    // handleOtpChannel call with no action also finishes.
                    activity.finish()
                    requestTimestamp = 0
                }
            },
            false
        )
    }

    /**
     * Called after each successful request. It shows the view in phone-OTP mode, records the send
     * time and restarts the countdown from 60. data is not used.
     */
    fun onOtpRequested(data: VCodeResponseData? = null) {
        if (isPhoneOtpEnabled()) {
            visibility = View.VISIBLE
            focusOtpInput()
        }
        // The page view is tracked only for the first send, when resendCount is 1.
        if (presenter.resendCount == 1) {
            trackingSession.trackPageView()
        }
        updateTipAndIcon()
        requestTimestamp = BBTimeHelper.now()
        startResendCountdown(requestTimestamp)
    }

    fun handleOtpChannel(actionType: Int?) {
        if (actionType != null) {
            presenter.requestOtp(actionType, auto = true)
            focusOtpInput()
        } else if (requestTimestamp == 0) {
            activity.finish()
        }
    }

    fun setOtpText(verificationText: String?) {
        // setText fires the TextWatcher, so in phone-OTP mode a six-character value is verified at
        // once.
        requireViewById<OTPRobotoEditText>(R.id.otpVerificationCode).setText(verificationText)
    }

    fun isPhoneOtpEnabled(): Boolean {
        return phoneOtpEnabled
    }

    /**
     * Checked on every call, so it follows the presenter's current channel list; a single channel
     * always counts as false.
     */
    private fun isMultiOtpChannelEnabled(): Boolean {
        return featureToggleManager.isEnabled("f36a756a1bc5fdcacdf7c5285f383b4e09e757d7dbddb2703fb5e5bdcc792b33") &&
            presenter.otpChannels.size > 1
    }

    /**
     * Reads 0 before the first countdown exists.
     */
    fun getCountdownRemainTime(): Int = countdownTimer?.remainingSeconds ?: 0

    private class CountdownTimer(
        private val verifyOtpView: VerifyOtpView2,
        private val totalSeconds: Int
    ) : com.ixtefen.android.appkit.thread.CancellableTask() {

        var remainingSeconds: Int = totalSeconds

        /**
         * Each run reposts itself one second ahead, draws the tick, then decrements. From 60 it
         * draws 60 down to 1 over sixty runs; the sixty-first run sees 0, shows the resend actions
         * and does not repost.
         */
        override fun execute() {
            if (remainingSeconds <= 0) {
                verifyOtpView.setResendActions()
            } else {
                verifyOtpView.postDelayed(this, 1000)
                verifyOtpView.onCountdownTick(totalSeconds, remainingSeconds)
                remainingSeconds--
            }
        }
    }
}
