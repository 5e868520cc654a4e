/*
 * Sign-up screen built as a vertical LinearLayout that takes a phone number or starts sign-in
 * through Google, LINE, Facebook, Apple or WhatsApp, then hands the resulting credential to an
 * account flow. Dependencies are injected in the init block, and initFacebookLogin must then run
 * once to register and attach the presenter, wire the inflated child views and register the
 * Facebook callback. The host activity forwards its activity results to the matching
 * on*ActivityResult method, which parses a credential and passes it to startSignUpFlow. Each
 * provider entry point first writes its source name into WalletRedirect.fromSource, and the wallet
 * checkbox mirrors its state into WalletRedirect.isWalletRedirectPending, so later steps read both
 * from that shared object.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.lifecycle.LifecycleManager
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ext.valueTrimmed
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags
import com.dalveren.app.tracking.ScreenTracker
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.AuthHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.apple.AppleAuthResultParser
import com.dalveren.app.ui.auth2.data.WalletRedirect
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter
import com.dalveren.app.ui.auth2.flow.ThirdPartyLoginOtpFlow
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.SignUpTrackingSession
import com.dalveren.app.ui.auth2.validator.PhoneNumberValidator
import com.dalveren.app.ui.auth2.whatsapp.controller.WaAuthConfig
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappIntentLauncher
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.dialog.DialogHelper.WhatsappDialogCallback
import com.dalveren.app.util.ChatFormatter
import com.dalveren.app.util.ClickableFormatter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.ToastUtils2
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.SignUpTriggerSource
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.user.externalaccount.line.LineAuthData
import javax.inject.Inject

/**
 * When isLoginFlow is true, trackLoginMethod returns at once. acquisitionSource is copied into the
 * flow's paramMap only when it is non-null and non-empty.
 */
open class SignUpView(context: Context, private val isLoginFlow: Boolean, val acquisitionSource: String?) : LinearLayout(context), ViewLifecycle, AuthView {
    @Inject
    override lateinit var activity: Activity
    @Inject
    lateinit var scope: PresenterScope
    @Inject
    lateinit var presenter: SignUpPresenter
    @Inject
    override lateinit var navigator: Navigator
    @Inject
    override lateinit var progress: LoadingOverlay
    @Inject
    lateinit var lifeCycleManager: LifecycleManager
    @Inject
    lateinit var featureToggleManager: FeatureToggleManager
    @Inject
    lateinit var marketingTrackingSession: ScreenTracker
    @Inject
    lateinit var trackingSession: SignUpTrackingSession
    @Inject
    lateinit var rnConfigProvider: RnBundleFeatureFlags
    @Inject
    lateinit var whatsappAuthStoreLazy: dagger.Lazy<WhatsappAuthStore>
    /**
     * Set only on the toggled-on branch of startSignUpFlow and never cleared, so it stays null on
     * the other branch, or keeps the last presenter created.
     */
    private var signUpFlow: AccountFlowPresenter? = null

    /**
     * Registered with LoginManager in initFacebookLogin, fed by onFacebookActivityResult and
     * unregistered in onDestroy.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val whatsappAuthController: WhatsappIntentLauncher = WhatsappIntentLauncher

    init {
        ((context as Provider2<*>).getComponent() as LoginComponent).inject(this)
        id = R.id.signup_view
        orientation = VERTICAL
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
        // Hands the tracking session its presenter before any tracking call can run.
        trackingSession.presenter = presenter
    }

    private fun startWhatsappAuth() {
        try {
            // The source is recorded before the launch, so it stays set even when launching fails.
            WalletRedirect.fromSource = "whatsapp"
            val signUpMessage = ResourceHelper.string(R.string.sp_whatsapp_signup_message)
            whatsappAuthController.launchWhatsapp(activity, signUpMessage)
        } catch (e: Throwable) {
            AccountFlowTrackingSession.logErrorToast(
                getPageType(),
                null,
                "sp_login_method_system_error",
                "third_party",
                fromSource
            )
            ToastUtils2.showResourceError(R.string.sp_login_method_system_error)
        }
    }

    private fun setupViews() {
        // Builds the agreement text from a base string and two appended, blue, clickable segments.
        // Each segment must be added before str.into renders the whole text into the TextView.
        val str = com.amulyakhare.textie.Textie.with(context, R.string.sp_agree_to_terms)

        // terms of service
        val termsOfService = str.append(R.string.sp_label_terms_of_service).format().let {
            it.textColor(
                ResourceHelper.getColor(
                    R.color.component_blue2
                )
            )
            it.done()
        }
        termsOfService.formatter(ClickableFormatter(View.OnClickListener { view: View? ->
            trackingSession.trackClick("terms_condition")
            navigator.openTermsOfService()
        }))
        termsOfService.add()

        // privacy policy
        val privacyPolicy = str.append(R.string.sp_label_privacy_policy).format().let {
            it.textColor(
                ResourceHelper.getColor(
                    R.color.component_blue2
                )
            )
            it.done()
        }
        privacyPolicy.formatter(ClickableFormatter(View.OnClickListener { view: View? ->
            trackingSession.trackClick("privacy_policy")
            navigator.openPrivacyPolicy()
        }))
        privacyPolicy.add()
        val tvDescription =
            requireViewById<View>(R.id.tvTermsAndPolicy) as TextView
        str.into(tvDescription)
        // The GDPR hint is only ever made visible here, never hidden, so it relies on its layout
        // default when outside a GDPR region.
        val isGdpr = ChatFormatter.isGdprRegion()
        if (isGdpr) {
            val tvGdprHint = requireViewById<View>(R.id.tvGdprHint) as TextView
            tvGdprHint.visibility = VISIBLE
        }
        val activateWalletBox =
            requireViewById<View>(R.id.cbActivateWallet) as CheckBox
        // Copies the initial checked state before the listener exists, so WalletRedirect matches
        // the box even if the user never toggles it.
        WalletRedirect.isWalletRedirectPending = activateWalletBox.isChecked
        (requireViewById<View>(R.id.cbActivateWallet) as AppCompatCheckBox).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            WalletRedirect.isWalletRedirectPending = isChecked
            trackingSession.trackCheckBoxClick()
        }
        val activateWalletText =
            requireViewById<View>(R.id.tvActivateWallet) as TextView
        setupActivateWalletCheckBoxText(activateWalletText)
        val signUpButton =
            requireViewById<View>(R.id.btnContinue) as TextView
        // Starts disabled. The text watcher below turns it on once the phone field holds at least
        // one character.
        signUpButton.isEnabled = false
        val tvPhone = requireViewById<View>(R.id.etPhoneNumber) as CustomRobotoEditText
        tvPhone.addValidator(PhoneNumberValidator(context))
        // add phone number text watcher to update button enable
        if (tvPhone.editText != null) {
            tvPhone.editText!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Enabled state follows emptiness on every change. The textWatcherEnabled guard
                // makes any edit of s during validation, which would re-enter this callback, skip
                // the validation block.
                override fun afterTextChanged(s: Editable?) {
                    val signUpBtn = requireViewById<View>(R.id.btnContinue) as TextView
                    signUpBtn.isEnabled = !(s == null || s.isEmpty())
                    if (textWatcherEnabled) {
                        textWatcherEnabled = false
                        // A result of -1 from validateInput is the only case that resets the
                        // presenter's phone utility.
                        if (-1 == PhoneValidator.validateInput(
                                context,
                                s
                            )
                        ) {
                            presenter.resetPhoneUtil()
                        }
                        textWatcherEnabled = true
                    }
                }
            })
        }
        // The Apple button depends only on a feature toggle.
        requireViewById<View>(R.id.btnConnectApple).visibility =
            if (featureToggleManager.isEnabled("e9e4b4d32dd3cf9e60594dd52de33cdddc991215916d91f846a5421321522b35")) View.VISIBLE else View.GONE

        var showLineButton = featureToggleManager.isEnabled("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5")

        // LINE is hidden when the regional list contains "CO"
        if (RegionalConfig.idRegionCodes.contains("CO")) {
            showLineButton = false
        }
        requireViewById<View>(R.id.btnConnectLine).visibility =
            if (showLineButton) VISIBLE else GONE

        // Visibility comes from isGoogleSignInAvailable, which on the branch taken returns
        // AuthHelper.isGoogleSignInSupported().
        requireViewById<View>(R.id.btnConnectGoogle).visibility =
            if (isGoogleSignInAvailable) VISIBLE else GONE
        // updateWhatsappButton is public, so the host can call it again later to refresh
        // visibility from WaAuthConfig.isWhatsAppAvailable.
        updateWhatsappButton()
        WaAuthConfig.checkEnableEntryPoint()
        // Hiding the layout does not detach the checkbox listener, so the checkbox state still
        // drives WalletRedirect.
        requireViewById<View>(R.id.layoutActivateWallet).visibility =
            if (!presenter.isWalletActivationEnabled) GONE else VISIBLE
    }

    /**
     * Cancel only dismisses and tracks. Continue stores isConfirmContinue = true, so later
     * WhatsApp clicks skip this dialog, and then it launches WhatsApp.
     */
    private fun showWhatsappConsentDialog() {
        trackingSession.prepareContinueWaLinkPopup().trackPopupView()
        WhatsappIntentLauncher.showContinueDialog(
            activity,
            object : WhatsappDialogCallback {
                override fun negativeButton(dialog: MaterialDialog?) {
                    dialog?.dismiss()
                    trackingSession.prepareContinueWaLinkPopup().trackCancel()
                }

                override fun positiveButton(dialog: MaterialDialog?) {
                    dialog?.dismiss()
                    trackingSession.prepareContinueWaLinkPopup().trackContinue()
                    whatsappAuthStoreLazy.get().isConfirmContinue = true

                    startWhatsappAuth()
                }
            })
    }

    /**
     * request is whichever credential a provider produced: the Google account, LineAuthData,
     * FacebookAuthData or the Apple result. With the toggle on, an AccountFlowPresenter is kept in
     * signUpFlow. Otherwise a ThirdPartyLoginOtpFlow is built and not kept. In both cases
     * fromSource and the acquisition source go into the params before inheritParams runs last.
     */
    private fun startSignUpFlow(request: Any) {
        if (featureToggleManager.isEnabled("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04")) {
            signUpFlow = AccountFlowPresenter(activity, request)
            signUpFlow?.let {
                it.setFromSource(fromSource)
                if (!acquisitionSource.isNullOrEmpty()) {
                    it.paramMap[KEY_ACQUISITION_SOURCE] = acquisitionSource
                }
                it.inheritParams()
            }
        } else {
            ThirdPartyLoginOtpFlow(activity, request).apply {
                this.setFromSource(this@SignUpView.fromSource)
                if (!acquisitionSource.isNullOrEmpty()) {
                    this.paramMap[KEY_ACQUISITION_SOURCE] = acquisitionSource
                }
            }.inheritParams()
        }
    }

    private val isGoogleSignInAvailable: Boolean
        get() {
            var isAvailable = true
            // when huawei, the google entry points will be disabled
            if ("play" == "huawei") {
                isAvailable = false
            } else {
                isAvailable = AuthHelper.isGoogleSignInSupported()
            }
            return isAvailable
        }

    /**
     * requestCode is unused. A null parse result shows the Google failure toast, and no flow
     * starts.
     */
    fun onGoogleActivityResult(requestCode: Int, data: Intent?) {
        val googleSignInAccount = AuthHelper.parseSignInResult(data)
        if (googleSignInAccount != null) {
            startSignUpFlow(googleSignInAccount)
        } else {
            showToastResource(R.string.sp_connect_to_google_failed)
        }
    }

    /**
     * The result comes back through the host activity to onGoogleActivityResult.
     */
    fun signUpWithGoogle() {
        WalletRedirect.fromSource = "google"
        trackingSession.trackClick("sign_up_with_google")
        AuthHelper.startSignIn(activity)
    }

    override fun onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    fun onLineActivityResult(requestCode: Int, data: Intent?) {
        // A result with no Intent, or with no "data" extra, shows the LINE error toast.
        val error = requestCode != Activity.RESULT_OK || data == null || !data.hasExtra("data")
        if (error) {
            showToastResource(R.string.sp_label_line_login_error)
        } else {
            // The extra must be a LineAuthData, or the cast throws.
            val bundle = data!!.getSerializableExtra("data") as LineAuthData
            startSignUpFlow(bundle)
        }
    }

    fun signUpWithLine() {
        WalletRedirect.fromSource = "line"
        trackingSession.trackClick("sign_up_with_line")
        LineAuthProxyActivity.start(activity)
    }

    /**
     * Example: with the toggle on and success true, both sign-up and login success are logged. If
     * that condition fails and signUpFlow exists with a non-empty flow type, neither is logged. If
     * it fails and signUpFlow is null or its flow type is empty, only login success is logged. The
     * marketing click and the manual-login trigger fire in every case except the early return.
     */
    fun trackLoginMethod(type: String, success: Boolean, source: Int) {
        if (isLoginFlowEnabled) return

        val isFlowSignUpCompletedSuccess =
            (featureToggleManager.isEnabled("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04")
                    && success)
        var isFlowLoginCompletedSuccess = true
        if (!isFlowSignUpCompletedSuccess) {
            signUpFlow?.run {
                if (!isFlowTypeEmpty()) {
                    isFlowLoginCompletedSuccess = false
                }
            }
        }
        if (isFlowSignUpCompletedSuccess) {
            trackRegisterType(source, type)
            AccountFlowTrackingSession.logSignUpSuccess(type, fromSource)
        }
        if (isFlowLoginCompletedSuccess) {
            AccountFlowTrackingSession.logLoginSuccess(type, fromSource)
        }
        marketingTrackingSession.trackClick(activity, type)
        ManualLoginTriggerSource.onManualLogin(type)
    }

    /**
     * Records the register type through both a marketing impression and the sign-up trigger
     * source.
     */
    fun trackRegisterType(source: Int, type: String) {
        marketingTrackingSession.trackImpression(activity, type, source)
        SignUpTriggerSource.onSignUp(type)
    }

    /**
     * Also performs the presenter registration and attachment and the view wiring, so it must run
     * once after the layout holding these child ids is inflated. Otherwise requireViewById throws.
     */
    fun initFacebookLogin() {
        scope.register(presenter)
        presenter.attach(this)
        setupViews()
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult?> {
                override fun onSuccess(loginResult: LoginResult?) {
                    val token: String
                    // Any missing piece of the result gives an empty token instead of a null, and
                    // the flow still starts with it.
                    token =
                        if (loginResult != null && loginResult.accessToken != null && loginResult.accessToken.token != null) loginResult.accessToken.token else ""
                    startSignUpFlow(FacebookAuthData(token))
                }

                override fun onCancel() {
                    com.ixtefen.android.appkit.logging.Logger2.info("user cancel")
                }

                // SDK errors are reported with the SDK's message, which may be null, before the
                // toast is shown.
                override fun onError(error: FacebookException?) {
                    LoginErrorTrackerHelper.tracker.reportSdkError(
                        TrackContext.CONNECT_TO_FACEBOOK,
                        Endpoint.FACEBOOK_SDK_CONNECT,
                        null,
                        error?.message
                    )
                    showToastResource(R.string.sp_facebook_error)
                }
            })
    }

    /**
     * Reached from the clickable icon span built in setupActivateWalletCheckBoxText. It shows
     * presenter.walletInfo with a single OK button.
     */
    fun showWalletInfo() {
        trackingSession.trackWalletTipsClick()
        DialogHelper.showSimpleDialog(
            activity,
            presenter.walletInfo,
            "",
            ResourceHelper.string(R.string.sp_label_ok),
            null
        )
    }

    fun onWhatsappClick() {
        trackingSession.trackClick("sign_up_with_whatsapp")
        val tvPhone = requireViewById<View>(R.id.etPhoneNumber) as CustomRobotoEditText
        val isFilledPhone = !tvPhone.valueTrimmed().isBlank()
        // The consent dialog appears only when a phone number is typed and consent was not given
        // before. Otherwise WhatsApp launches directly.
        if (isFilledPhone && !whatsappAuthStoreLazy.get().isConfirmContinue) {
            showWhatsappConsentDialog()
        } else {
            startWhatsappAuth()
        }
    }

    fun updateWhatsappButton() {
        requireViewById<View>(R.id.btnConnectWhatsapp).visibility =
            if (WaAuthConfig.isWhatsAppAvailable) View.VISIBLE else View.GONE
    }

    /**
     * Returns the raw, untrimmed text, or "" when the field has no editor or text. The phone
     * submission path uses valueTrimmed instead.
     */
    val phoneNumberValue: String
        get() {
            val tvPhone = requireViewById<View>(R.id.etPhoneNumber) as CustomRobotoEditText
            return if (tvPhone.editText != null && tvPhone.editText!!.text != null) {
                tvPhone.editText!!.text.toString()
            } else ""
        }

    override fun getPageType(): String = AccountFlowTrackingSession.PageType.SIGN_UP.id

    fun hidePhoneKeyboard() {
        KeyboardHelper.hideKeyboard(requireViewById<View>(R.id.etPhoneNumber))
    }

    fun onContinueClick() {
        val tvPhone = requireViewById<View>(R.id.etPhoneNumber) as CustomRobotoEditText
        // validate() applies the PhoneNumberValidator added in setupViews. On failure, local error
        // code 1001 is reported and nothing is submitted.
        if (tvPhone.validate()) {
            trackingSession.trackNextClick(phoneNumberValue)
            presenter.startSignUpFlow()
        } else {
            LoginErrorTrackerHelper.tracker.reportLocalError(
                TrackContext.SIGN_UP_WITH_SMS,
                Endpoint.LOCAL_SIGNUP_WITH_SMS,
                1001
            )
        }
    }

    /**
     * Validation runs only for non-blank input, and its return value is ignored.
     */
    fun validatePhoneNumberInput() {
        val tvPhone = requireViewById<View>(R.id.etPhoneNumber) as CustomRobotoEditText
        if (!tvPhone.valueTrimmed().isBlank()) {
            PhoneValidator.validateInput(context, tvPhone.editText?.editableText)
        }
    }

    fun signUpWithPhone() {
        WalletRedirect.fromSource = "phone"
        // Progress is shown before the number is formatted in place and its trimmed value is
        // submitted to the presenter.
        this.showProgress()
        val tvPhone = requireViewById<View>(R.id.etPhoneNumber) as CustomRobotoEditText
        PhoneValidator.formatInputText(context, tvPhone.editText)
        presenter.submitPhoneNumber(tvPhone.valueTrimmed())
    }

    fun signUpWithFacebook() {
        WalletRedirect.fromSource = "fb"
        trackingSession.trackClick("sign_up_with_fb")
        // Requests an immediate sync before handing control to the Facebook login screen.
        lifeCycleManager.requestImmediateSync()
        FacebookManager.getInstance().login(activity)
    }

    val isWalletActivated: Boolean
        get() = requireViewById<View>(R.id.cbActivateWallet) != null && (requireViewById<View>(R.id.cbActivateWallet) as AppCompatCheckBox).isChecked
    val isLoginFlowEnabled: Boolean
        get() = isLoginFlow

    /**
     * Appends " x" and covers the final character with both the icon and a click span. For
     * example, "Activate" becomes "Activate x", which has length 10, so both spans cover [9, 10).
     * LinkMovementMethod is needed for the click to register. With no icon, the plain text set
     * first stays, with no click target.
     */
    fun setupActivateWalletCheckBoxText(textView: TextView) {
        val originalText = presenter.activateWalletText
        textView.text = originalText
        val icon = walletInfoIcon ?: return
        val originTextWithSpace = "$originalText x"
        val lastCharIndex = originTextWithSpace.length - 1
        val iconEndIndex = originTextWithSpace.length
        val iconWrapper = ImageSpan(icon, ImageSpan.ALIGN_BOTTOM)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showWalletInfo()
            }
        }
        val mutableString = SpannableString(originTextWithSpace)
        mutableString.setSpan(
            iconWrapper,
            lastCharIndex,
            iconEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mutableString.setSpan(
            clickableSpan,
            lastCharIndex,
            iconEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.setText(mutableString)
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    val walletInfoIcon: Drawable?
        get() {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_wallet_info)
            if (drawable != null) {
                // ImageSpan sizes its drawable from its bounds, so these are set to the intrinsic
                // size before use.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                return drawable
            }
            return null
        }

    fun onFacebookActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Facebook login request code is passed on to the callback manager. Other codes
        // are dropped here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onAppleActivityResult(requestCode: Int, data: Intent?) {
        // A null parse result is ignored silently, with no toast.
        AppleAuthResultParser.parseResult(requestCode, data)?.let {
            startSignUpFlow(it)
        }
    }

    fun signUpWithApple() {
        WalletRedirect.fromSource = "apple"
        trackingSession.trackClick("sign_up_with_apple")
        AppleAuthResultParser.startAppleLogin(
            activity
        )
    }

    override fun onAttach() {}
    override fun onDetach() {}

    /**
     * Declared after the init block but initialized at construction, so it is already true by the
     * time initFacebookLogin builds the text watcher.
     */
    private var textWatcherEnabled = true

    companion object {
        /**
         * Key under which a non-empty acquisitionSource is put into the flow's paramMap.
         */
        const val KEY_ACQUISITION_SOURCE = "acquisition_source"
    }
}
