/*
 * Implements the phone verification code screen: the user types a code sent to `phone`, and the
 * screen offers resend, help and change-number actions. `setupPage` copies `PhoneVerifyParam` from
 * the intent into mutable fields, wires the views and then either sends a code through
 * `PhoneVerifyPresenter` or starts a 30 second resend countdown. Resend wording and sending go
 * through one of two `ResendStrategy` inner classes, picked by a feature toggle. The fields
 * `vcodeActionType`, `voiceOtpShown`, `retryInterval` and `lastSendTime` are shared by
 * `setupPage`, the strategies, `CountdownTask` and `onActivityResult`. `injectDependencies` must
 * run before `setupPage`, because the `lateinit` presenter, overlay and navigator are only
 * assigned there.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.biometric.i0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.chinanetcenter.wcs.android.entity.StringResolver
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.CancellableTask
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.google.android.material.snackbar.Snackbar
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.b_2
import com.dalveren.co.R
import com.dalveren.commonbase.tracking.model.Info
import com.dalveren.commonbase.tracking.model.TrackingEvent
import com.dalveren.commonbase.tracking.model.UserActionV3
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.interfaces.ParamReceiver
import com.dalveren.pluginaccount.AccountPluginContext
import com.dalveren.pluginaccount.databinding.PhoneVerifyBinding
import com.dalveren.pluginaccount.di.activity.ActivityModule
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.react.protocol.PopData
import com.dalveren.pluginaccount.react.protocol.VCodeSelectedData
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponentBuilder
import com.dalveren.pluginaccount.util.PhoneUtil
import com.dalveren.pluginaccount.util.ThrottleClickListener
import com.dalveren.plugins.accountfacade.AccountPluginMainApp
import com.dalveren.plugins.accountfacade.data.param.PhoneVerifyParam
import com.dalveren.plugins.accountfacade.data.popdata.ActivityResultData
import com.dalveren.plugins.accountfacade.data.popdata.PopBackData
import com.dalveren.plugins.accountfacade.network.response.SendCodeResponse
import com.dalveren.plugins.accountfacade.utils.GsonUtil
import com.dalveren.protocol.shop.VcodeActionType
import com.dalveren.sdk.ui.LoadingOverlay
import com.dalveren.sdk.util.ViewFinder

/**
 * Acts as the presenter's view: the presenter is attached in `setupPage` and calls back through
 * public members such as `showLoading`, `showMessage` and `startCountdown`.
 */
class PhoneVerifyActivity : BaseActivity2(), ParamReceiver<PhoneVerifyParam> {
    companion object {
        /**
         * Sentinel for `lastSendTime`; the `setupPage` check `lastSendTime != UNSET_INT` relies on
         * it to mean that no send time has been stored.
         */
        const val UNSET_INT = 0
    }

    /**
     * Inflation is deferred until the first read of `binding`, which happens in `setupPage`
     * through `setContentView(binding.root)`.
     */
    private val bindingLazy: Lazy<PhoneVerifyBinding> =
        lazy(InflateBindingSupplier(this))
    private val trackerLazy = lazy { PhoneVerifyTracker() }

    val binding: PhoneVerifyBinding by bindingLazy

    val tracker: PhoneVerifyTracker by trackerLazy

    override val pageName = "verify_phone"

    var phone = ""

    /**
     * Stays null until `setupPage` assigns it, so `CountdownTask` calls it with `?.`; a null
     * strategy would give the label the text "null".
     */
    var resendStrategy: ResendStrategy? = null

    var titleRes: Int = R.string.pluginaccount_label_verification_code
    var tipRes: Int? = null

    var buttonRes: Int? = null

    var pageType = 0

    var token: String? = null

    var requestId: String? = null

    var channel: String? = null
    var source: String? = null

    /**
     * When false, `setupPage` starts the countdown without requesting a code.
     */
    var autoSend = true
    /**
     * Chooses between the "call again" and "resend" labels in `SmsResendStrategy`; `showOtpHint`
     * sets it and the strategies clear it.
     */
    var voiceOtpShown = false

    var scene: String? = null

    var retryInterval: Int? = null

    /**
     * Channel list handed to the channel selection page; `VoiceResendStrategy` shows the
     * did-not-receive button only when this is non-null.
     */
    var voiceOptions: IntArray? = null

    /**
     * Compared with `VcodeActionType` values. `VoiceResendStrategy` turns 0 into the SMS value,
     * and a null value stops its `requestCode` from sending.
     */
    var vcodeActionType: Int? = null

    lateinit var presenter: PhoneVerifyPresenter

    /**
     * Seconds from BBTimeHelper.currentSeconds(); UNSET_INT (0) means no send has been recorded.
     */
    var lastSendTime = UNSET_INT

    lateinit var loadingProgress: LoadingOverlay

    lateinit var iAccountPluginMainApp: AccountPluginMainApp

    lateinit var navigator: Navigator

    private lateinit var component: ChangePasswordComponentBuilder

    override val isTrackingEnabled: Boolean
        get() = true

    /**
     * Recomputed from the intent on every access and cast to `PhoneVerifyParam`;
     * `onActivityResult` reads it again for `popTarget`.
     */
    val param: PhoneVerifyParam
        get() = i0.P(intent, PhoneVerifyParam::class.java) as PhoneVerifyParam

    /**
     * Inflates `pa_phone_verify_layout` with no parent and looks up each required child in turn.
     * The first missing view leaves the `run` block early, and the code then throws a
     * `NullPointerException` that names the resource held in `id`.
     */
    private class InflateBindingSupplier(private val activity: PhoneVerifyActivity) :
        () -> PhoneVerifyBinding {
        override fun invoke(): PhoneVerifyBinding {
            val rootView = activity.layoutInflater.inflate(R.layout.pa_phone_verify_layout, null, false)
            // id of the view looked up last, reported if it is missing
            var id = R.id.continue_btn
            run {
                val continueBtn = ViewFinder.findChildViewById(rootView, id) as Button? ?: return@run
                id = R.id.did_not_receive_btn
                val didNotReceiveBtn = ViewFinder.findChildViewById(rootView, id) as TextView? ?: return@run
                id = R.id.group_mobile_change
                val groupMobileChange = ViewFinder.findChildViewById(rootView, id) as Group? ?: return@run
                id = R.id.help_btn
                val helpBtn = ViewFinder.findChildViewById(rootView, id) as TextView? ?: return@run
                id = R.id.layout_help
                // `layout_help` is not stored in the binding, but the screen still fails if it is
                // missing.
                ViewFinder.findChildViewById(rootView, id) as ConstraintLayout? ?: return@run
                id = R.id.mobile_change_btn
                val mobileChangeBtn = ViewFinder.findChildViewById(rootView, id) as TextView? ?: return@run
                id = R.id.resend_btn
                val resendBtn = ViewFinder.findChildViewById(rootView, id) as Button? ?: return@run
                id = R.id.tipView
                val tipView = ViewFinder.findChildViewById(rootView, id) as TextView? ?: return@run
                id = R.id.verification_code
                val verificationCode =
                    ViewFinder.findChildViewById(rootView, id) as MaterialEditText? ?: return@run
                // This is reached only when every lookup succeeded; the root view must be a
                // `RelativeLayout`, or the cast throws.
                return PhoneVerifyBinding(
                    rootView as RelativeLayout,
                    continueBtn,
                    didNotReceiveBtn,
                    groupMobileChange,
                    helpBtn,
                    mobileChangeBtn,
                    resendBtn,
                    tipView,
                    verificationCode
                )
            }
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )
        }
    }

    private var pendingSend = false

    /**
     * Builds the component from the activity module and the plugin component, then takes the
     * presenter's event bus, request service, main app and user info from that same plugin
     * component.
     */
    override fun injectDependencies(pluginComponent: PluginComponent) {
        component = ChangePasswordComponentBuilder(ActivityModule(this), pluginComponent)

        presenter = PhoneVerifyPresenter(
            component.pluginComponent.eventBus(),
            component.pluginComponent.accountRequestService(),
            component.pluginComponent.accountPluginMainApp(),
            component.pluginComponent.userInfo()
        )

        loadingProgress = component.loadingProgressProvider.get()
        iAccountPluginMainApp = component.pluginComponent.accountPluginMainApp()
        navigator = component.pluginComponent.navigator()
    }

    /**
     * The fields are assigned from `param` before `resendStrategy` is built, because
     * `VoiceResendStrategy`'s `init` reads `vcodeActionType`.
     */
    override fun setupPage(savedInstanceState: Bundle?) {
        setContentView(binding.root)

        phone = param.phone
        pageType = param.pageType
        buttonRes = param.buttonRes
        // Here `tipRes` becomes non-null, but a 0 from the param still passes through; the
        // `takeIf` below then skips the tip.
        tipRes = param.tipRes ?: R.string.pluginaccount_label_verification_code
        token = param.token

        retryInterval = param.retryInterval

        requestId = param.requestId
        channel = param.channel
        source = param.source

        autoSend = param.autoSend ?: true
        voiceOtpShown = param.voiceOtpShown ?: false
        scene = param.scene
        voiceOptions = param.voiceOptions
        vcodeActionType = param.vcodeActionType
        tracker.extraData = null
        // The toggle key is a fixed string. When it is on, resends go through
        // `VoiceResendStrategy`, which sends with an explicit action type; otherwise
        // `SmsResendStrategy` is used.
        resendStrategy = if (AccountPluginContext.component.featureToggleManager()
                .isFeatureOn("f36a756a1bc5fdcacdf7c5285f383b4e09e757d7dbddb2703fb5e5bdcc792b33")
        ) {
            VoiceResendStrategy()
        } else {
            SmsResendStrategy()
        }
        // The view is attached before any click handler or the automatic send below can call into
        // the presenter.
        presenter.attachView(this)

        binding.resendBtn.setOnClickListener {
            presenter.resend()
        }
        binding.helpBtn.setOnClickListener {
            presenter.openHelpPage()
        }
        // Goes back the same way as the system back key, so `onBackPressed` also records a "back"
        // click.
        binding.mobileChangeBtn.setOnClickListener {
            onBackPressed()
        }

        binding.verificationCode.setOnClickListener { binding.verificationCode.requestFocus() }
        binding.verificationCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tracker.trackClick("verification_code_text_field")
            }
        }

        val continueBtn: View = binding.continueBtn
        val onContinueClick = View.OnClickListener {
            presenter.verifyCode(binding.verificationCode.text.toString(), channel)
        }
        // ignore repeated taps within one second
        continueBtn.setOnClickListener(ThrottleClickListener(onContinueClick, continueBtn, 1000))

        // `CodeLengthValidator` accepts lengths 1 to 16, so an empty code is rejected with the
        // empty-code message.
        binding.verificationCode.d(
            CodeLengthValidator(StringResolver.string(R.string.pluginaccount_error_empty_verification_))
        )

        binding.verificationCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(ss: CharSequence?, start: Int, before: Int, count: Int) {
                // Continue is enabled only while the field holds at least one character; clearing
                // the text disables it again.
                binding.continueBtn.isEnabled = !ss.isNullOrEmpty()
            }
        })

        // A null or 0 tip shows nothing. The four listed strings are formatted with the formatted
        // phone number; any other resource is shown as plain text.
        tipRes?.takeIf { it != 0 }?.let {
            val text = PhoneUtil.formatPhone(phone, 0)
            var str = ""
            when (it) {
                R.string.pluginaccount_verify_phone_simple -> {
                    str = StringResolver.formatString(it, text)
                }
                R.string.pluginaccount_verify_phone_identity -> {
                    str = StringResolver.formatString(it, text)
                }
                R.string.pluginaccount_verify_phone_confirm -> {
                    str = StringResolver.formatString(it, text)
                }
                R.string.pluginaccount_phone_OTP_page_hint -> {
                    str = StringResolver.formatString(it, text)
                }
                else -> {
                    str = StringResolver.string(tipRes!!)
                }
            }
            binding.tipView.visibility = View.VISIBLE
            binding.tipView.text = str
            // An impression for the warning message is logged only when a tip was actually shown.
            val builder = Info.InfoBuilder.builder()
                .withTargetType("warning_message")
                .withPageSection("")
                .withPageType("verify_phone")
            UserActionV3.create(
                TrackingEvent(tracker.eventName(), Info.impression(builder, listOf(tracker.impressionData())))
            ).log()
        }

        // A null or 0 `buttonRes` keeps the layout's own text on the continue button.
        buttonRes?.takeIf { it != 0 }?.let {
            binding.continueBtn.setText(buttonRes!!)
        }

        when {
            autoSend -> {
                val timeNow = BBTimeHelper.currentSeconds()
                when {
                    // This resumes an earlier send instead of sending again. For example,
                    // `lastSendTime` = 1000 and `timeNow` = 1012 gives 12 ≤ 30, so the countdown
                    // starts at 18 s.
                    lastSendTime != UNSET_INT && timeNow - lastSendTime <= 30 -> {
                        startCountdown(timeNow)
                    }
                    // A non-empty `requestId` is handled as a send made now: the time is recorded
                    // and the full 30 s countdown runs without a request.
                    !requestId.isNullOrEmpty() -> {
                        lastSendTime = timeNow
                        startCountdown(timeNow)
                    }
                    // This sends only when a retry interval was provided, with an empty request id
                    // and `false` as the last argument. If none of the cases apply, nothing is
                    // sent and no countdown runs.
                    retryInterval != null -> presenter.sendCode(
                        phone,
                        "",
                        voiceOtpShown,
                        scene,
                        retryInterval!!,
                        false
                    )
                    else -> {
                    }
                }
            }
            else -> {
                // With auto send off, the countdown starts from now; no request is made.
                lastSendTime = BBTimeHelper.currentSeconds()
                startCountdown(BBTimeHelper.currentSeconds())
            }
        }

        // Only sets the starting label; once the countdown runs, the label comes from
        // `resendStrategy`.
        if (voiceOtpShown) {
            binding.resendBtn.setText(R.string.pluginaccount_label_call_again)
        }

        // The change-number row is shown only for the "seed_login" and "seed_change_password"
        // scenes.
        if (scene == "seed_login" || scene == "seed_change_password") {
            binding.groupMobileChange.setVisibility(View.VISIBLE)
        } else {
            binding.groupMobileChange.setVisibility(View.GONE)
        }
    }

    /**
     * Left empty; the values are read from the intent through `param` in `setupPage`.
     */
    override fun onParamLoaded(param: com.google.gson.r?) {}

    class CodeLengthValidator(errorMessage: String) : b_2(errorMessage) {
        /**
         * Returns true only for lengths 1 through 16. For example, "" gives false, a 6-digit code
         * gives true, and 17 characters give false.
         */
        override fun a(charSequence: CharSequence): Boolean = charSequence.length in 1..16
    }

    override fun onResendRequested() {
        presenter.resend()
    }

    /**
     * Setting `voiceOtpShown` here also switches `SmsResendStrategy`'s label to "call again" on
     * the next countdown tick.
     */
    fun showOtpHint() {
        voiceOtpShown = true
        val text = PhoneUtil.formatPhone(phone, 0)
        binding.tipView.visibility = View.VISIBLE
        binding.tipView.setText(StringResolver.formatString(R.string.pluginaccount_phone_OTP_page_hint, text))
    }

    fun startCountdown(timeNow: Int) {
        // Remaining seconds = 30 minus the time since the last send. For example, `lastSendTime` =
        // 500 and `timeNow` = 530 gives 0, so the first run enables the button at once.
        val seconds = 30 - (timeNow - lastSendTime)
        val task = CountdownTask(seconds)
        task.cancelled = false
        task.setCountdown(seconds)
        ThreadExecutors.getInstance().post(task)
    }

    /**
     * Counts down on the resend button, which stays disabled while the count is positive; the
     * strategy supplies the label at each step.
     */
    inner class CountdownTask(secondsLeft: Int) : CancellableTask() {
        var secondsLeft = secondsLeft
        var resendButton: Button? = null

        init {
            setCountdown(secondsLeft)
        }

        /**
         * With no button captured the task ends quietly; otherwise it shows one tick or finishes.
         */
        override fun execute() {
            val button = resendButton ?: return
            // At zero the button is enabled and coloured red, and the strategy may reveal voice
            // options.
            if (secondsLeft <= 0) {
                button.isEnabled = true
                button.text = resendStrategy?.getResendLabel()
                button.setTextColor(StringResolver.color(R.color.red_official_shop))
                resendStrategy?.onVoiceAvailable()
            } else {
                // The post-decrement shows the current value and then lowers it. A start of 3
                // shows "(3)", "(2)" and "(1)", and the button is enabled on the fourth run.
                button.text = "${resendStrategy?.getResendLabel()}(${secondsLeft--})"
                button.setTextColor(StringResolver.color(R.color.black54))
                // Reposts itself on the resend button one second later until the count reaches
                // zero.
                button.postDelayed(this, 1000)
            }
        }

        /**
         * Captures the binding's resend button and disables it only for a positive count, so a
         * count of 0 or less leaves its enabled state alone.
         */
        fun setCountdown(seconds: Int) {
            secondsLeft = seconds
            resendButton = binding.resendBtn
            if (secondsLeft > 0) {
                resendButton?.let { it.isEnabled = false }
            }
        }
    }

    override fun setupActionBar(actionBar: ActionBarController?) {
        // `title[0]` requires a non-empty title. Lowercasing first and then capitalising the first
        // character turns "VERIFICATION CODE" into "Verification code".
        val title = StringResolver.string(titleRes).toLowerCase()
        actionBar?.let {
            it.reset()
            it.setTitle(title[0].uppercaseChar() + title.substring(1))
        }
    }

    fun showLoading() = loadingProgress.show()

    /**
     * A null message is ignored, and no snackbar appears while the root view is not shown. The
     * text view is looked up by id so it can be made white and allowed up to five lines.
     */
    fun showMessage(msg: String?) {
        msg?.let {
            if (binding.root.isShown) {
                val snackBar = Snackbar.make(binding.root, msg, Snackbar.LENGTH_SHORT)
                (snackBar.view.findViewById<View>(com.appsflyer.R.id.snackbar_text) as TextView).apply {
                    setTextColor(StringResolver.color(R.color.pa_white))
                    maxLines = 5
                }
                snackBar.show()
            }
        }
    }

    fun hideLoading() = loadingProgress.hide()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Needs `RESULT_OK`. The "popData" extra is parsed as `PopData`, and its `data` is
            // parsed as `VCodeSelectedData` to get the channel.
            9281 -> {
                if (RESULT_OK != resultCode) {
                    return
                }
                try {
                    // Gson returns null for a null string, so a missing extra makes `popData.data`
                    // throw; the catch logs it and leaves the action type unchanged.
                    val popData = GsonUtil.GSON.fromJson(
                        data?.extras?.getString("popData"), PopData::class.java
                    )
                    val channel = GsonUtil.GSON.fromJson(
                        popData.data, VCodeSelectedData::class.java
                    ).channel
                    // `SmsResendStrategy` ignores this call; `VoiceResendStrategy` switches type
                    // and sends at once.
                    resendStrategy?.setActionType(channel)
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            }

            1021 -> {
                try {
                    // Parsed before `resultCode` is checked; any parse failure is caught and
                    // logged below.
                    val result = i0.P(data, ActivityResultData::class.java) as ActivityResultData
                    when (result.type) {
                        // Only these four result types, and only with `RESULT_OK`, pop this screen
                        // with `param.popTarget`; any other type is ignored.
                        9, 2, 6, 5 -> {
                            if (RESULT_OK == resultCode) {
                                val resultPopData = PopBackData(param.popTarget)
                                    .toJson()

                                navigator.pop(this, resultPopData)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            }
        }
    }

    /**
     * The "back" click is recorded after `super.onBackPressed()`.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        tracker.trackClick("back")
    }

    override fun getTrackingPage(): String = "n/PLUGIN_PHONE_VERIFY_PAGE"

    /**
     * `CountdownTask` reads `getResendLabel` on every tick and calls `onVoiceAvailable` when the
     * count ends. `onActivityResult` passes a selected channel to `setActionType`.
     */
    interface ResendStrategy {
        fun requestCode()
        fun onCodeResponse(data: SendCodeResponse)
        fun getResendLabel(): String
        fun onVoiceAvailable()
        fun setActionType(actionType: Int)
    }

    /**
     * Sends with the stored `voiceOtpShown` flag and takes the voice or SMS decision from the
     * response; it has no channel selection.
     */
    inner class SmsResendStrategy : ResendStrategy {
        /**
         * Does nothing when `retryInterval` is null; otherwise it passes the current `requestId`
         * and `true` as the last argument.
         */
        override fun requestCode() {
            retryInterval?.let {
                presenter.sendCode(
                    phone,
                    requestId,
                    voiceOtpShown,
                    scene,
                    it,
                    true
                )
            }
        }

        override fun onCodeResponse(data: SendCodeResponse) {
            // A null `isVoiceOtp` counts as false. In that case the flag is cleared and the tip is
            // hidden, including any tip set in `setupPage`.
            if (data.isVoiceOtp == true) {
                showOtpHint()
            } else {
                voiceOtpShown = false
                binding.tipView.visibility = View.GONE
            }
        }

        override fun getResendLabel(): String {
            return if (voiceOtpShown) {
                StringResolver.string(R.string.pluginaccount_label_call_again)
            } else {
                StringResolver.string(R.string.pluginaccount_label_resend)
            }
        }

        /**
         * Left empty; this strategy never shows the did-not-receive button.
         */
        override fun onVoiceAvailable() {
        }

        override fun setActionType(actionType: Int) {
        }
    }

    /**
     * Sends with an explicit `vcodeActionType` and lets the user switch channel after the
     * countdown ends.
     */
    inner class VoiceResendStrategy : ResendStrategy {
        /**
         * This runs at construction, so `setupPage` builds the strategy only after copying
         * `vcodeActionType` from the param.
         */
        init {
            if (vcodeActionType == 0) {
                vcodeActionType = VcodeActionType.SEND_SMS_OTP.value
            }
        }

        override fun requestCode() {
            // Both values must be non-null; otherwise the resend request is silently skipped.
            if (retryInterval != null && vcodeActionType != null) {
                presenter.sendCodeWithActionType(
                    phone,
                    requestId,
                    scene,
                    retryInterval!!,
                    true,
                    vcodeActionType!!
                )
            }
        }

        /**
         * Hides the did-not-receive button and drops its listener until the next countdown ends.
         * The hint follows the requested action type, not the response.
         */
        override fun onCodeResponse(data: SendCodeResponse) {
            binding.didNotReceiveBtn.visibility = View.GONE
            binding.didNotReceiveBtn.setOnClickListener(null)
            if (vcodeActionType == VcodeActionType.SEND_VOICE_OTP.value) {
                showOtpHint()
            } else {
                voiceOtpShown = false
                binding.tipView.visibility = View.GONE
            }
        }

        override fun getResendLabel(): String {
            return if (vcodeActionType == VcodeActionType.SEND_VOICE_OTP.value) {
                StringResolver.string(R.string.pluginaccount_label_call_again)
            } else {
                StringResolver.string(R.string.pluginaccount_label_resend)
            }
        }

        /**
         * Without `voiceOptions` the button stays hidden, so only a plain resend is possible.
         */
        override fun onVoiceAvailable() {
            if (voiceOptions != null) {
                binding.didNotReceiveBtn.visibility = View.VISIBLE
                binding.didNotReceiveBtn.setOnClickListener {
                    presenter.openChannelSelection(voiceOptions)
                }
            }
        }

        /**
         * Unlike `requestCode`, this sends whenever `retryInterval` is set, using the new type and
         * `false` as the flag argument.
         */
        override fun setActionType(actionType: Int) {
            vcodeActionType = actionType
            // Voice mode is set only for the voice action type; any other channel clears it, which
            // switches the resend label back to "resend".
            voiceOtpShown = vcodeActionType == VcodeActionType.SEND_VOICE_OTP.value
            retryInterval?.let {
                presenter.sendCodeWithActionType(
                    phone,
                    requestId,
                    scene,
                    it,
                    false,
                    actionType
                )
            }
        }
    }
}
