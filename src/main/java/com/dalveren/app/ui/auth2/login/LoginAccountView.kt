/*
 * Shows one account's avatar, username and a password field, and offers login by password or by
 * SMS to a stored phone number. The constructor injects its dependencies from the hosting context,
 * which must be a Provider2 of LoginComponent. onViewAttached binds and attaches the presenter,
 * then wires the views. User actions call into LoginAccountPresenter, which later calls back
 * trackLogin or trackRegisterType to record results with the tracking sessions.
 */
package com.dalveren.app.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ext.addFilter
import com.dalveren.app.ext.value
import com.dalveren.app.tracking.ScreenTracker
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.AvatarLoginTrackingSession
import com.dalveren.app.ui.base.ViewLifecycle
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.RoutingParams
import com.dalveren.app.util.TextInputFilter
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTriggerSource
import com.dalveren.app.util.datapoint.base.triggerSource.SignUpTriggerSource
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import javax.inject.Inject

open class LoginAccountView(
    context: Context,
    private val username: String,
    private val phoneNumber: String,
    private val avatarId: String
) : FrameLayout(context), ViewLifecycle, AuthView {

    @Inject
    override lateinit var progress: LoadingOverlay

    @Inject
    override lateinit var activity: Activity

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    lateinit var scope: PresenterScope

    @Inject
    lateinit var presenter: LoginAccountPresenter

    @Inject
    lateinit var trackingSession: AvatarLoginTrackingSession

    @Inject
    lateinit var marketingTrackingSession: ScreenTracker

    init {
        (context as Provider2<LoginComponent>).get2().injectLoginAccountView(this)
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
    }

    /**
     * The page type used for tracking is the avatar login session's page id.
     */
    override fun getPageType(): String = trackingSession.getPageId()

    private fun clearPasswordFocus() {
        requireViewById<CustomRobotoEditText>(R.id.edtPassword).clearFocus()
    }

    /**
     * Needs the layout's views to exist, because each requireViewById throws if its id is missing.
     */
    private fun setupViews() {
        requireViewById<TextView>(R.id.tvUsername).text = username
        // avatarId is used directly as the image URL, and the fallback image covers a failed load.
        ImageLoader2.avatarRequest(context).also {
            it.setUrl(avatarId)
            it.loadWithFallback(findViewById(R.id.ivAvatar))
        }

        requireViewById<CustomRobotoEditText>(R.id.edtPassword).apply {
            setForgotClickListener {
                trackingSession.trackForgotClick()
                openResetPassword()
            }
        }

        requireViewById<CustomRobotoEditText>(R.id.edtPassword).editText ?.apply {
            addTextChangedListener(editTextWatcher())
            addFilter(TextInputFilter())
        }
        // Focus is cleared after the listeners are attached so the password field does not start
        // out focused.
        clearPasswordFocus()
    }

    private fun editTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            updateLoginButtonState()
        }
    }

    /**
     * The login button is enabled only when the password text is non-null and non-empty. For
     * example, typing "a" enables it and deleting that character disables it again.
     */
    private fun updateLoginButtonState() {
        val content = requireViewById<CustomRobotoEditText>(R.id.edtPassword).editText?.text
        requireViewById<TextView>(R.id.btnLogin).apply {
            isEnabled = !(content == null || content.isEmpty())
        }
    }

    /**
     * The presenter is bound to the scope and attached before the views are set up, so
     * presenter.view is ready before any listener can fire.
     */
    fun onViewAttached() {
        scope.bind(presenter)
        presenter.attach(this)
        trackingSession.source = fromSource
        setupViews()
    }

    override fun onDetach() {
    }

    override fun onDestroy() {
    }

    override fun onAttach() {
        // Records the screen view together with the routing parameter taken from the activity's
        // launch intent.
        trackingSession.trackView(RoutingParams.getSmttParam(activity.intent))
    }

    fun submitPasswordLogin() {
        trackingSession.trackLoginClick()
        KeyboardHelper.hideKeyboard(context)
        presenter.loginWithPassword(
            username,
            requireViewById<CustomRobotoEditText>(R.id.edtPassword).value()
        )
    }

    fun loginWithPhone() {
        trackingSession.trackLoginWithSmsClick()
        KeyboardHelper.hideKeyboard(context)
        // An empty phone number only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToastResource(R.string.sp_error_avatar_login_no_phone)
        } else {
            presenter.sendPhoneOtp(phoneNumber)
        }
    }

    fun openResetPassword() {
        // The reset screen is started with binding marked as ongoing, and the current fromSource
        // is passed along.
        ResetPasswordActivity_.intentBuilder(activity)
            .isBindingOngoing(true)
            .fromSource(fromSource)
            .start()
    }

    /**
     * Records the impression with the marketing tracker and marks a sign-up of the given type.
     */
    fun trackRegisterType(impressionId: Int, registerType: String) {
        marketingTrackingSession.trackImpression(activity, registerType, impressionId)
        SignUpTriggerSource.onSignUp(registerType)
    }

    /**
     * Reports one successful login to three trackers, and also passes fromSource to the
     * account-flow log.
     */
    fun trackLogin(loginType: String) {
        ManualLoginTriggerSource.onManualLogin(loginType)
        marketingTrackingSession.trackClick(activity, loginType)
        AccountFlowTrackingSession.logLoginSuccess(loginType, fromSource)
    }

    override fun showProgress() {
        progress.show()
    }

    override fun hideProgress() {
        progress.hide()
    }
}
