/*
 * Builds the login screen as a FrameLayout whose child views are looked up by id, offering
 * password login, SMS login and sign-in through Facebook, Apple, LINE, Google and WhatsApp.
 * Construction injects dependencies from the hosting context. initLoginCallbacks must then run
 * once the layout is present: it attaches the presenter, wires every input through setupInputs and
 * registers the Facebook callback, which onDestroy unregisters. The mode field decides which
 * inputs are shown, which rule enables the login button and which path submitLogin takes. Provider
 * results arrive through handleFacebookResult and the on*Result methods and go to startAuthFlow,
 * while notifyLoginSuccess logs tracking, prunes a switched account and may finish the activity.
 */
package com.dalveren.app.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.OneShotPreDrawListener

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.application.lifecycle.LifecycleManager
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.ext.addFilter
import com.dalveren.app.ext.value
import com.dalveren.app.ext.valueTrimmed
import com.dalveren.app.facebook.FacebookAuthData
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.line.LineAuthProxyActivity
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
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.regional.RegionalConfig
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.LoginTrackingSession
import com.dalveren.app.ui.auth2.validator.PhoneNumberValidator
import com.dalveren.app.ui.auth2.whatsapp.controller.WaAuthConfig
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappIntentLauncher
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.ClickableFormatter
import com.dalveren.app.util.EmojiInputFilter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.RoutingParams
import com.dalveren.app.util.TextInputFilter
import com.dalveren.app.util.ToastUtils2
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.SignUpTriggerSource
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.user.externalaccount.line.LineAuthData

import dagger.Lazy
import javax.inject.Inject

/**
 * Constructor values drive setup: a non-blank existedAccount prefills the login id, hideSignUp
 * hides the sign-up button, hideThirdParty hides all five third-party buttons, skipCloseOnLogin
 * goes to presenter.setProgressSuppressed and keeps the activity open after login, and
 * switchAccountUserId is checked by applySwitchAccount.
 */
open class LoginView(
    context: Context,
    val existedAccount: String,
    val acquisitionSource: String,
    val hideSignUp: Boolean,
    val hideThirdParty: Boolean,
    val skipCloseOnLogin: Boolean,
    val switchAccountUserId: Int?
) : FrameLayout(context), ViewLifecycle, AuthView {

    @Inject
    lateinit var scope: PresenterScope

    @Inject
    override lateinit var activity: Activity

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    lateinit var lifeCycleManager: LifecycleManager

    @Inject
    override lateinit var progress: LoadingOverlay

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    lateinit var deviceStore: DeviceStore

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var marketingTrackingSession: ScreenTracker

    @Inject
    lateinit var trackingSession: LoginTrackingSession

    @Inject
    lateinit var userLoginStore: UserLoginStore

    @Inject
    lateinit var whatsappAuthStoreLazy: Lazy<WhatsappAuthStore>

    /**
     * 0 selects password login, and any other value shows the phone field, but only 1 is treated
     * as SMS by submitLogin and getPageType. Set it before calling applyLoginMode, because
     * updateLoginButton reads this field and not that method's argument.
     */
    var mode: Int = 0

    private val whatsappController = WhatsappIntentLauncher
    /**
     * Shared by the login id and phone watchers. It is cleared while validateInput runs, so an
     * afterTextChanged fired during that call skips the check instead of nesting it.
     */
    private var textWatchEnabled = true
    /**
     * Created with the view, handed to LoginManager in initLoginCallbacks and unregistered in
     * onDestroy. handleFacebookResult feeds activity results into it.
     */
    private var callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Holds only the ThirdPartyLoginOtpFlow that startAuthFlow creates when its toggle is on. The
     * AccountFlowPresenter branch keeps no reference.
     */
    private var flow: ThirdPartyLoginOtpFlow? = null

    init {
        ((context as Provider2<*>).getComponent() as LoginComponent).inject(this)
        id = R.id.login_view
        setBackgroundColor(ResourceHelper.color(R.color.white))
    }

    private fun showWhatsappLogin() {
        try {
            // WalletRedirect.fromSource is set before the launch, so it stays "whatsapp" even when
            // launchWhatsapp throws.
            WalletRedirect.fromSource = "whatsapp"
            whatsappController.launchWhatsapp(activity, ResourceHelper.string(R.string.sp_whatsapp_login_message))
        } catch (e: Throwable) {
            AccountFlowTrackingSession.logErrorToast(
                trackingSession.getPageId(), null, "sp_login_method_system_error", "third_party", trackingSession.source
            )
            ToastUtils2.showResourceError(R.string.sp_login_method_system_error)
        }
    }

    private fun setupInputs() {
        // Shows the inputs for the current mode before the listeners and prefills below.
        // applyLoginMode also copies the mode into trackingSession.
        applyLoginMode(mode)
        val loginIdInput = requireViewById<CustomRobotoEditText>(R.id.edtLoginId)
        // createValidator may return null, and then the login id gets no regional validator.
        val validator = RegionalConfig.createValidator(context)
        if (validator != null) {
            loginIdInput.addValidator(validator)
        }
        loginIdInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireViewById<ScrollView>(R.id.scrollView).smoothScrollTo(
                    requireViewById<CustomRobotoEditText>(R.id.edtLoginId).left,
                    requireViewById<CustomRobotoEditText>(R.id.edtLoginId).top
                )
            }
        }
        val loginIdEditText = requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText
        if (loginIdEditText != null) {
            // IME_ACTION_NEXT moves focus to the password field and consumes the event. Other
            // actions get default handling.
            loginIdEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireViewById<CustomRobotoEditText>(R.id.edtPassword).requestFocus()
                    true
                } else {
                    false
                }
            }
            // Every edit refreshes the login button. When validateInput returns -1, the
            // presenter's auth state is reset.
            loginIdEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateLoginButton()
                    if (textWatchEnabled) {
                        textWatchEnabled = false
                        if (-1 == PhoneValidator.validateInput(context, editable)) {
                            presenter.resetAuthState()
                        }
                        textWatchEnabled = true
                    }
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            loginIdEditText.addFilter(EmojiInputFilter())
            // The watcher and emoji filter are attached before this setText. The prefilled value,
            // existedAccount if non-blank or else deviceStore.lastLogoutId, therefore passes the
            // filter and runs the watcher like typed text.
            loginIdEditText.setText(if (!existedAccount.isBlank()) existedAccount else deviceStore.lastLogoutId)
        }
        val passwordInput = requireViewById<CustomRobotoEditText>(R.id.edtPassword)
        passwordInput.setForgotClickListener(View.OnClickListener {
            trackingSession.trackClick("forgot_password")
            openResetPassword()
        })
        // Scrolls to the login id's position rather than to the password field's own, the same
        // target the login id listener uses.
        passwordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireViewById<ScrollView>(R.id.scrollView).smoothScrollTo(
                    requireViewById<CustomRobotoEditText>(R.id.edtLoginId).left,
                    requireViewById<CustomRobotoEditText>(R.id.edtLoginId).top
                )
            }
        }
        // Keeps the dummy password placeholder as tall as the password field
        passwordInput.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (requireViewById<CustomRobotoEditText>(R.id.edtPassword).height > 0) {
                    // The listener removes itself on the first pass where the height is nonzero,
                    // so the placeholder copies the height once and does not follow later changes.
                    requireViewById<CustomRobotoEditText>(R.id.edtPassword).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    requireViewById<View>(R.id.dummyPassword).layoutParams.height =
                        requireViewById<CustomRobotoEditText>(R.id.edtPassword).height
                    requireViewById<View>(R.id.dummyPassword).requestLayout()
                }
            }
        })
        passwordInput.setOnEyeButtonClickListener(object : CustomRobotoEditText.OnEyeClickListener {
            override fun onPasswordVisibilityChanged(visible: Boolean) {
                trackingSession.trackClick("eye_button")
            }
        })
        val passwordEditText = requireViewById<CustomRobotoEditText>(R.id.edtPassword).editText
        if (passwordEditText != null) {
            // IME_ACTION_DONE hides the keyboard, clears focus and scrolls back to the top.
            passwordEditText.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dismissKeyboardAndScroll(view)
                    true
                } else {
                    false
                }
            }
            // Only refreshes the button. The password is never passed to validateInput.
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateLoginButton()
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            passwordEditText.addFilter(TextInputFilter())
        }
        val phoneInput = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
        phoneInput.addValidator(PhoneNumberValidator(context))
        phoneInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireViewById<ScrollView>(R.id.scrollView).smoothScrollTo(
                    requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).left,
                    requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).top
                )
            }
        }
        // A nonzero userInfo.userId prefills userInfo.phone. Otherwise lastLogoutId is used only
        // if PhoneValidator.isNumberValid accepts it, and the field stays empty by default.
        var defaultPhone = ""
        if (userInfo.userId != 0) {
            defaultPhone = userInfo.phone
        } else if (PhoneValidator.isNumberValid(deviceStore.lastLogoutId)) {
            defaultPhone = deviceStore.lastLogoutId
        }
        val phoneEditText = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).editText
        if (phoneEditText != null) {
            phoneEditText.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dismissKeyboardAndScroll(view)
                    true
                } else {
                    false
                }
            }
            // Same rule as the login id watcher, and it shares that watcher's textWatchEnabled
            // flag.
            phoneEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateLoginButton()
                    if (textWatchEnabled) {
                        textWatchEnabled = false
                        if (-1 == PhoneValidator.validateInput(context, editable)) {
                            presenter.resetAuthState()
                        }
                        textWatchEnabled = true
                    }
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            // Set after the watcher is attached, so a prefilled number is checked and enables the
            // button at once.
            phoneEditText.setText(defaultPhone)
        }
        val linearLayout = requireViewById<LinearLayout>(R.id.layoutContent)
        // Stretches the spacer so the content can scroll the logo out of view
        linearLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (requireViewById<LinearLayout>(R.id.layoutContent).height > 0 &&
                    requireViewById<ScrollView>(R.id.scrollView).height > 0
                ) {
                    // Waits until both views have a nonzero height, then removes itself so the
                    // spacer is computed only once.
                    requireViewById<LinearLayout>(R.id.layoutContent).viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val loginIdParams = requireViewById<CustomRobotoEditText>(R.id.edtLoginId).layoutParams
                        as? ViewGroup.MarginLayoutParams
                    // Example: a login id top margin of 40, a logo height of 200 and a logo top
                    // margin of 24 give 264. With scrollView at 1600 and layoutContent at 1400,
                    // the spacer becomes 1600 + 264 - 1400 = 464, so the content can scroll 264
                    // px. A negative result is clamped to 0.
                    var height = (loginIdParams?.topMargin ?: 0) + requireViewById<ImageView>(R.id.ivLogo).height
                    val logoParams = requireViewById<ImageView>(R.id.ivLogo).layoutParams as? ViewGroup.MarginLayoutParams
                    height += logoParams?.topMargin ?: 0
                    requireViewById<View>(R.id.dummyHeightChangeableView).layoutParams.height = Math.max(
                        requireViewById<ScrollView>(R.id.scrollView).height + height -
                            requireViewById<LinearLayout>(R.id.layoutContent).height,
                        0
                    )
                    requireViewById<View>(R.id.dummyHeightChangeableView).requestLayout()
                }
            }
        })
        // On ACTION_UP, a tap on empty content dismisses the keyboard.
        // Returning true consumes every touch that reaches the layout itself.
        linearLayout.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                dismissKeyboardAndScroll(view)
            }
            true
        }
        requireViewById<TextView>(R.id.btnSignUp).visibility = if (!hideSignUp) View.VISIBLE else View.GONE
        requireViewById<FrameLayout>(R.id.btnConnectFacebook).visibility =
            if (!hideThirdParty) View.VISIBLE else View.GONE
        // Apple and LINE each need their feature toggle on and hideThirdParty false. Google
        // depends on isGoogleLoginAvailable, which checks hideThirdParty itself.
        requireViewById<FrameLayout>(R.id.btnConnectApple).visibility =
            if (featureToggleManager.isEnabled("e9e4b4d32dd3cf9e60594dd52de33cdddc991215916d91f846a5421321522b35") &&
                !hideThirdParty
            ) View.VISIBLE else View.GONE
        requireViewById<FrameLayout>(R.id.btnConnectLine).visibility =
            if (featureToggleManager.isEnabled("772610a9318aa6552595700a005047296d88d2537c807a1a3cf17e93f2a70cd5") &&
                !hideThirdParty
            ) View.VISIBLE else View.GONE
        requireViewById<FrameLayout>(R.id.btnConnectGoogle).visibility =
            if (isGoogleLoginAvailable()) View.VISIBLE else View.GONE
        // The divider label depends on all five buttons, so updateLabelVisibility must run after
        // every visibility above is set. updateWhatsappVisibility runs it once, and it runs again
        // after WaAuthConfig.checkEnableEntryPoint.
        updateWhatsappVisibility()
        WaAuthConfig.checkEnableEntryPoint()
        updateLabelVisibility()
        // Focus is cleared and the button recomputed after the prefills, so the screen opens with
        // no input focused and the button matching the prefilled text.
        clearAllFocus()
        updateLoginButton()
        setupTermsAgreement()
    }

    private fun setupTermsAgreement() {
        // Outside the isRegionCo case, tvTermPolicyAgreement is neither shown nor filled by this
        // method.
        if (!isRegionCo()) {
            return
        }
        val textView = requireViewById<TextView>(R.id.tvTermPolicyAgreement)
        textView.visibility = View.VISIBLE
        val linearLayout = requireViewById<LinearLayout>(R.id.layoutContent)
        // OneShotPreDrawListener runs the runnable once, just before the next draw when positions
        // are laid out, then removes itself.
        OneShotPreDrawListener.add(linearLayout, TermPolicyMarginRunnable(linearLayout, this))
        // The terms link and then the privacy link are appended to the sp_login_agree_to_terms
        // text as blue clickable segments. Each one tracks its click and opens its page through
        // navigator.
        val formatter = com.amulyakhare.textie.Textie.with(context, R.string.sp_login_agree_to_terms)
        val terms = formatter.append(R.string.sp_label_terms_of_service).format()
        terms.textColor(ResourceHelper.color(R.color.component_blue2))
        val termsFormat = terms.done()
        termsFormat.formatter(ClickableFormatter(View.OnClickListener {
            trackingSession.trackClick("terms_condition")
            navigator.showTermsOfService()
        }))
        termsFormat.add()
        val privacy = formatter.append(R.string.sp_label_privacy_policy).format()
        privacy.textColor(ResourceHelper.color(R.color.component_blue2))
        val privacyFormat = privacy.done()
        privacyFormat.formatter(ClickableFormatter(View.OnClickListener {
            trackingSession.trackClick("privacy_policy")
            navigator.showPrivacyPolicy()
        }))
        privacyFormat.add()
        formatter.into(requireViewById<TextView>(R.id.tvTermPolicyAgreement))
    }

    private fun applyLoginMode(loginMode: Int) {
        // Any nonzero loginMode counts as phone mode here, and dummyPassword becomes visible in
        // place of the hidden password field.
        trackingSession.loginMode = loginMode
        if (loginMode == 0) {
            requireViewById<CustomRobotoEditText>(R.id.edtLoginId).visibility = View.VISIBLE
            requireViewById<CustomRobotoEditText>(R.id.edtPassword).visibility = View.VISIBLE
            requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).visibility = View.GONE
            requireViewById<TextView>(R.id.btnSwitchToLoginSMS).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.btnSwitchToLoginPassword).visibility = View.GONE
            requireViewById<View>(R.id.dummyPassword).visibility = View.GONE
            requireViewById<TextView>(R.id.btnLogin).text = ResourceHelper.string(R.string.sp_log_in)
        } else {
            requireViewById<CustomRobotoEditText>(R.id.edtLoginId).visibility = View.GONE
            requireViewById<CustomRobotoEditText>(R.id.edtPassword).visibility = View.GONE
            requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.btnSwitchToLoginSMS).visibility = View.GONE
            requireViewById<TextView>(R.id.btnSwitchToLoginPassword).visibility = View.VISIBLE
            requireViewById<View>(R.id.dummyPassword).visibility = View.VISIBLE
            requireViewById<TextView>(R.id.btnLogin).text = ResourceHelper.string(R.string.sp_label_next)
        }
        updateLoginButton()
    }

    private fun isRegionCo(): Boolean {
        // True only when RegionalConfig.twRegionCodes contains "CO". It gates the terms text and
        // the extra login id check in submitLogin.
        return RegionalConfig.twRegionCodes.contains("CO")
    }

    private fun updateLoginButton() {
        val textView = requireViewById<TextView>(R.id.btnLogin)
        // Text is checked untrimmed, so a field holding only spaces still counts as filled. For
        // example, mode 0 with login id "a" and an empty password leaves the button disabled.
        if (mode == 0) {
            textView.isEnabled =
                !requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText?.text.isNullOrEmpty() &&
                    !requireViewById<CustomRobotoEditText>(R.id.edtPassword).editText?.text.isNullOrEmpty()
        } else {
            textView.isEnabled =
                !requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).editText?.text.isNullOrEmpty()
        }
    }

    private fun clearAllFocus() {
        requireViewById<CustomRobotoEditText>(R.id.edtLoginId).clearFocus()
        requireViewById<CustomRobotoEditText>(R.id.edtPassword).clearFocus()
        requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).clearFocus()
        // After the three inputs lose focus, layoutContent is asked to take it, so focus has a
        // place to land away from them.
        requireViewById<LinearLayout>(R.id.layoutContent).requestFocus()
    }

    private fun dismissKeyboardAndScroll(view: View) {
        // Shared by the IME done actions and taps on empty content. It drops focus, hides the
        // keyboard using view and scrolls back to the top.
        clearAllFocus()
        KeyboardHelper.hideKeyboardFrom(view)
        requireViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
    }

    private fun isGoogleLoginAvailable(): Boolean {
        if ("play" == "huawei") {
            return false
        }
        // Google login needs AuthHelper to report support and hideThirdParty to be false.
        return AuthHelper.instance.isGoogleLoginSupported() && !hideThirdParty
    }

    fun handleFacebookResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only Facebook's login request code is forwarded, and any other code is ignored. The
        // activity must route its results here for the callback registered in initLoginCallbacks
        // to fire.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onAppleResult(resultCode: Int, data: Intent?) {
        // A null parse result is dropped with no message, unlike onGoogleResult, which shows a
        // toast.
        val authData = AppleAuthResultParser.parseResult(resultCode, data)
        if (authData != null) {
            startAuthFlow(authData)
        }
    }

    fun loginWithApple() {
        trackingSession.trackClick("login_with_apple")
        AppleAuthResultParser.startAppleLogin(activity)
    }

    fun loginWithFacebook() {
        trackingSession.trackClick("login_with_fb")
        // requestImmediateSync is asked for before the Facebook login starts. The result comes
        // back through handleFacebookResult.
        lifeCycleManager.requestImmediateSync()
        FacebookManager.getInstance().login(activity)
    }

    fun openResetPassword() {
        ResetPasswordActivity_.intentBuilder(activity).fromSource(fromSource).start()
    }

    fun onGoogleResult(resultCode: Int, data: Intent?) {
        val authData = AuthHelper.instance.getGoogleAuthData(data)
        if (authData != null) {
            startAuthFlow(authData)
        } else {
            showToastResource(R.string.sp_connect_to_google_failed)
        }
    }

    fun loginWithGoogle() {
        trackingSession.trackClick("login_with_google")
        AuthHelper.instance.signIn(activity)
    }

    fun onLineResult(resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, or a missing "data" extra, shows the LINE error
        // toast. The extra must be a LineAuthData or the cast throws.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
            startAuthFlow(data.getSerializableExtra("data") as LineAuthData)
        } else {
            showToastResource(R.string.sp_label_line_login_error)
        }
    }

    fun loginWithLine() {
        trackingSession.trackClick("login_with_line")
        LineAuthProxyActivity.start(activity)
    }

    fun loginWithWhatsapp() {
        trackingSession.trackClick("login_with_whatsapp")
        // The phone field is read in either mode, because hidden fields keep their text. The
        // confirm dialog appears only when the field holds non-blank text and isConfirmContinue is
        // still false in the store.
        val hasPhoneNumber = !requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).valueTrimmed().isBlank()
        val confirmContinue = whatsappAuthStoreLazy.get().isConfirmContinue
        if (hasPhoneNumber && !confirmContinue) {
            showWhatsappConfirm()
        } else {
            showWhatsappLogin()
        }
    }

    override fun onAttach() {
        // Tracks the page view with the smtt routing parameter read from the activity's launching
        // intent.
        trackingSession.trackView(RoutingParams.getSmttParam(activity.intent))
    }

    override fun onDetach() {
    }

    fun openSignUp() {
        trackingSession.trackClick("sign_up")
        navigator.openSignUp(true, fromSource)
    }

    fun switchToPasswordLogin() {
        trackingSession.trackClick("login_with_password")
        // mode is set before applyLoginMode, so updateLoginButton checks the fields of the new
        // mode.
        mode = 0
        applyLoginMode(mode)
    }

    fun switchToSmsLogin() {
        trackingSession.trackClick("login_with_sms")
        mode = 1
        applyLoginMode(mode)
    }

    fun updateWhatsappVisibility() {
        // Refreshes the divider label afterwards, because the label depends on this button too.
        requireViewById<FrameLayout>(R.id.btnConnectWhatsapp).visibility =
            if (WaAuthConfig.isWhatsAppAvailable && !hideThirdParty) View.VISIBLE else View.GONE
        updateLabelVisibility()
    }

    fun initLoginCallbacks() {
        // The layout must already be inside this view, since setupInputs uses requireViewById,
        // which throws on a missing id. The presenter is attached and trackingSession.source is
        // set before setupInputs, because its setText calls fire watchers that can call
        // presenter.resetAuthState.
        scope.register(presenter)
        presenter.attach(this)
        presenter.setProgressSuppressed(skipCloseOnLogin)
        trackingSession.source = fromSource
        setupInputs()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                // A null result or a missing token becomes an empty token string, which still goes
                // to startAuthFlow.
                startAuthFlow(FacebookAuthData(result?.accessToken?.token ?: ""))
            }

            override fun onCancel() {
                // A cancel is only logged, with no toast and no tracking.
                Logger2.debug("user cancel")
            }

            override fun onError(error: FacebookException?) {
                LoginErrorTrackerHelper.tracker.reportSdkError(
                    TrackContext.CONNECT_TO_FACEBOOK, Endpoint.FACEBOOK_SDK_CONNECT, null, error?.message
                )
                showToastResource(R.string.sp_facebook_error)
            }
        })
    }

    /**
     * Sign-up success is logged only when the toggle is on and isSignUp is true. Login success is
     * always logged: the flow kept in flow (ThirdPartyLoginOtpFlow) takes no other flow type, so it
     * logs no login success of its own.
     * Unless skipCloseOnLogin is set, the activity finishes with Activity.RESULT_OK.
     */
    open fun notifyLoginSuccess(loginType: String, isSignUp: Boolean = false, registerMethod: Int = 0) {
        val isEnabled = featureToggleManager.isEnabled("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04")
        val isSignUpSuccess = isEnabled && isSignUp
        if (isSignUpSuccess) {
            trackMarketingRegister(registerMethod, loginType)
            AccountFlowTrackingSession.logSignUpSuccess(loginType, fromSource)
        }
        AccountFlowTrackingSession.logLoginSuccess(loginType, fromSource)
        ManualLoginTriggerSource.onManualLogin(loginType)
        marketingTrackingSession.trackClick(activity, loginType)
        // applySwitchAccount runs before the activity finishes, and it also runs when
        // skipCloseOnLogin keeps the activity open.
        applySwitchAccount()
        if (!skipCloseOnLogin) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    fun trackMarketingRegister(registerMethod: Int, registerType: String) {
        marketingTrackingSession.trackImpression(activity, registerType, registerMethod)
        SignUpTriggerSource.onSignUp(registerType)
    }

    override fun hideProgress() {
        progress.hide()
    }

    override fun showProgress() {
        progress.show()
    }

    override fun onDestroy() {
        LoginManager.getInstance().unregisterCallback(callbackManager)
    }

    /**
     * Only mode 1 counts as SMS. Mode 0 and any other value report the password page.
     */
    override fun getPageType(): String = if (mode == 1) {
            AccountFlowTrackingSession.PageType.LOGIN_WITH_SMS.id
        } else {
            AccountFlowTrackingSession.PageType.LOGIN_WITH_PASSWORD.id
        }

    fun submitLogin() {
        // The submit click is tracked before any branch, even for a mode that takes no further
        // action.
        trackingSession.trackSubmitClick()
        // Mode 1 shows progress and requests phone verification with the trimmed number, with no
        // local check here, since submitSmsLogin is the validating path. A mode other than 0 or 1
        // does nothing more.
        if (mode != 0) {
            if (mode == 1) {
                showProgress()
                val phoneInput = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
                presenter.requestPhoneVerification(phoneInput.valueTrimmed())
            }
        } else {
            // In the isRegionCo case, if validateInput returns 3 and the login id validator
            // rejects the input, the keyboard is hidden, local error 1004 is reported and login
            // stops.
            if (isRegionCo()) {
                val editText = requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText
                if (PhoneValidator.validateInput(context, editText?.editableText) == 3 &&
                    !requireViewById<CustomRobotoEditText>(R.id.edtLoginId).validate()
                ) {
                    KeyboardHelper.hideKeyboard(context)
                    LoginErrorTrackerHelper.tracker.reportLocalError(
                        TrackContext.LOGIN_WITH_PASSWORD, Endpoint.LOCAL_LOGIN_WITH_PASSWORD, 1004
                    )
                    return
                }
            }
            // A rejected password reports 1005 and leaves the keyboard up. Otherwise the login id
            // is sent trimmed and the password untrimmed, so " user " becomes "user" while " pw "
            // keeps its spaces.
            if (!requireViewById<CustomRobotoEditText>(R.id.edtPassword).validate()) {
                LoginErrorTrackerHelper.tracker.reportLocalError(
                    TrackContext.LOGIN_WITH_PASSWORD, Endpoint.LOCAL_LOGIN_WITH_PASSWORD, 1005
                )
            } else {
                KeyboardHelper.hideKeyboard(context)
                val loginIdInput = requireViewById<CustomRobotoEditText>(R.id.edtLoginId)
                val passwordInput = requireViewById<CustomRobotoEditText>(R.id.edtPassword)
                presenter.startPasswordLogin(loginIdInput.valueTrimmed(), passwordInput.value())
            }
        }
    }

    private fun updateLabelVisibility() {
        // The label container shows when at least one of the five third-party buttons is visible,
        // and it hides when none is.
        requireViewById<RelativeLayout>(R.id.labelViewContainer).visibility =
            if (requireViewById<FrameLayout>(R.id.btnConnectFacebook).visibility == View.VISIBLE ||
                requireViewById<FrameLayout>(R.id.btnConnectApple).visibility == View.VISIBLE ||
                requireViewById<FrameLayout>(R.id.btnConnectLine).visibility == View.VISIBLE ||
                requireViewById<FrameLayout>(R.id.btnConnectGoogle).visibility == View.VISIBLE ||
                requireViewById<FrameLayout>(R.id.btnConnectWhatsapp).visibility == View.VISIBLE
            ) View.VISIBLE else View.GONE
    }

    private fun startAuthFlow(authData: Any) {
        // Uses the same toggle that gates sign-up tracking in notifyLoginSuccess. Both branches
        // call setFromSource before inheritParams.
        if (featureToggleManager.isEnabled("d805db60e1a52eb2f3089783a2b6fcc5cbd63f82120d8a40b9bba2cb5497bc04")) {
            val otpFlow = ThirdPartyLoginOtpFlow(activity, authData)
            otpFlow.setFromSource(fromSource)
            flow = otpFlow
            otpFlow.inheritParams()
        } else {
            val accountFlow = AccountFlowPresenter(activity, authData)
            accountFlow.setFromSource(fromSource)
            accountFlow.inheritParams()
        }
    }

    fun submitSmsLogin() {
        // A failed check reports local error 1001 and leaves the keyboard up. Success hides the
        // keyboard and sends the trimmed number to presenter.startPhoneLogin.
        if (requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).validate()) {
            KeyboardHelper.hideKeyboard(context)
            val phoneInput = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
            presenter.startPhoneLogin(phoneInput.valueTrimmed())
        } else {
            LoginErrorTrackerHelper.tracker.reportLocalError(
                TrackContext.LOGIN_WITH_SMS, Endpoint.LOCAL_LOGIN_WITH_SMS, 1001
            )
        }
    }

    fun clearInvalidInputs() {
        // Each field with non-blank trimmed text goes through PhoneValidator.validateInput, blank
        // fields are skipped, and the returned code is not used.
        if (!requireViewById<CustomRobotoEditText>(R.id.edtLoginId).valueTrimmed().isBlank()) {
            val editText = requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText
            PhoneValidator.validateInput(context, editText?.editableText)
        }
        if (!requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).valueTrimmed().isBlank()) {
            val editText = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).editText
            PhoneValidator.validateInput(context, editText?.editableText)
        }
    }

    fun applySwitchAccount() {
        // Null or 0 means no switch was requested, so nothing is removed. Example: switching to 42
        // but ending up logged in as 17 removes 42 from userLoginStore, while ending up as 42
        // keeps it.
        val userId = switchAccountUserId
        if (userId != null && userId != 0) {
            // Drop the account being switched to when another user ended up logged in
            val currentUserId = UserStore2.getInstance().userId().get(0)
            if (currentUserId == null || currentUserId != userId) {
                userLoginStore.removeUserById(userId)
            }
        }
    }

    private fun showWhatsappConfirm() {
        // Each button dismisses the dialog and tracks its choice. Only the positive button stores
        // isConfirmContinue, so later WhatsApp taps skip this dialog.
        trackingSession.prepareContinueWaLinkPopup().trackPopupView()
        WhatsappIntentLauncher.showContinueDialog(activity, object : DialogHelper.WhatsappDialogCallback {
            override fun negativeButton(dialog: MaterialDialog?) {
                dialog?.dismiss()
                trackingSession.prepareContinueWaLinkPopup().trackCancel()
            }

            override fun positiveButton(dialog: MaterialDialog?) {
                dialog?.dismiss()
                trackingSession.prepareContinueWaLinkPopup().trackContinue()
                whatsappAuthStoreLazy.get().isConfirmContinue = true
                showWhatsappLogin()
            }
        })
    }
}
