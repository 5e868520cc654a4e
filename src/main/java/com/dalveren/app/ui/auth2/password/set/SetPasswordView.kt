/*
 * Renders the set-password form, checks the typed password locally and passes valid input to the
 * presenter, while reporting user actions to the tracking session. Construction injects
 * dependencies from the hosting context and links the presenter and tracker to the flow delegate.
 * attach then registers and binds the presenter and wires up the widgets, so it must run after the
 * layout with the expected ids is in place. The continue button is enabled only while the field is
 * non-empty. A failed local check turns the hint text red until the next edit resets it to gray.
 */
package com.dalveren.app.ui.auth2.password.set

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ext.addFilter
import com.dalveren.app.ext.value
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.SetPasswordTrackingType
import com.dalveren.app.ui.auth2.tracking.SetPasswordTracker
import com.dalveren.app.ui.auth2.validator.PasswordFormatValidator
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.TextInputFilter
import com.dalveren.app.util.UiUtils
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.design.toast.Toast
import javax.inject.Inject
import com.dalveren.app.R as AppR

open class SetPasswordView(context: Context, delegate: SetPasswordInjector) :
    LinearLayout(context),
    AuthView {

    @Inject
    lateinit var scope: PresenterScope

    @Inject
    lateinit var presenter: SetPasswordPresenter

    @Inject
    override lateinit var progress: LoadingOverlay

    @Inject
    override lateinit var activity: Activity

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    lateinit var trackingSession: SetPasswordTracker

    init {
        ((context as Provider2<*>).get2() as LoginComponent).injectSetPasswordView(this)
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
        presenter.delegate = delegate
        trackingSession.presenter = presenter
        trackingSession.fromSource = fromSource
    }

    /**
     * Requires at least one lowercase and one uppercase letter and a length of 8 to 16 characters;
     * digits and symbols are neither required nor rejected. For example, "abcdefgH" passes, while
     * "abcdefgh" (no uppercase) and "aB" (too short) fail.
     */
    private fun isValidPassword(pass: String): Boolean {
        var isLower = false
        var isUpper = false
        for (element in pass) {
            if (Character.isLowerCase(element)) {
                isLower = true
            }
            if (Character.isUpperCase(element)) {
                isUpper = true
            }
        }

        return (isLower && isUpper) && (pass.length in 8..16)
    }

    private fun setupViews() {
        val btnContinue = requireViewById<TextView>(AppR.id.btnContinue)
        val etPassword = requireViewById<CustomRobotoEditText>(AppR.id.etPassword)
        val tvPwdError = requireViewById<TextView>(AppR.id.tvPasswordError)
        val layoutRoot = requireViewById<LinearLayout>(AppR.id.layoutRoot)

        // The button text depends on presenter.delegate, which init has already set. The button
        // starts disabled until text is typed.
        btnContinue.setText(presenter.getButtonTextRes())
        btnContinue.isEnabled = false

        etPassword.addValidator(PasswordFormatValidator(context))
        etPassword.setOnClearButtonClickListener {
            trackingSession.trackEvent(
                "clear_password",
                SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
            )
        }
        etPassword.setOnEyeButtonClickListener(
            object : CustomRobotoEditText.OnEyeClickListener {
                override fun onPasswordVisibilityChanged(isPasswordVisible: Boolean) {
                    trackingSession.trackEvent(
                        "eye_button",
                        SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
                    )
                }
            }
        )
        etPassword.editText?.apply {
            addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        // Any edit clears the red error state set by submitPassword and
                        // re-evaluates whether the button can be pressed.
                        tvPwdError.setTextColor(
                            ResourceHelper.getColor(R.color.component_gray1)
                        )
                        btnContinue.isEnabled = editable?.isNotEmpty() ?: false
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
            )
            addFilter(TextInputFilter())
        }

        layoutRoot.setOnClickListener { KeyboardHelper.hideKeyboard(layoutRoot) }
        KeyboardHelper.setupEditText(etPassword.editText)

        UiUtils.setDebouncedClickListener(btnContinue) { submitPassword() }
    }

    fun submitPassword() {
        // Reads the raw edit text; getPasswordValue goes through the value() extension instead.
        val password = requireViewById<CustomRobotoEditText>(AppR.id.etPassword).editText?.text.toString()

        // An invalid password is reported and flagged in red without ever reaching the presenter.
        if (!isValidPassword(password)) {
            // 1005: local password format error
            LoginErrorTrackerHelper.tracker.reportLocalError(
                            LoginErrorTrackerHelper.forPasswordDelegate(
                                presenter.delegate
                                        ),
                            Endpoint.LOCAL_SET_PASSWORD,
                            1005
                        )
            requireViewById<TextView>(AppR.id.tvPasswordError).setTextColor(ResourceHelper.getColor(R.color.component_red))
            return
        }

        trackingSession.trackEvent(
            "sign_up",
            SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
        )
        presenter.submit()
    }

    fun attach() {
        scope.register(presenter)

        presenter.attach(this)
        // Runs last and throws through requireViewById if the layout lacks any of the four ids it
        // looks up.
        setupViews()
    }

    fun getPasswordValue(): String {
        return requireViewById<CustomRobotoEditText>(AppR.id.etPassword).value()
    }

    fun showResetSuccess() {
        // Records success under all three flow types and then shows a success toast. Progress is
        // not hidden here.
        trackingSession.trackSetPasswordSuccess(
            SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE,
            SetPasswordTrackingType.SIGN_UP,
            SetPasswordTrackingType.LOGIN_WITH_SMS
        )
        Toast(
            context.getString(R.string.sp_label_reset_password_success),
            R.drawable.ic_notice_successful
        ).show()
    }

    override fun getPageType(): String {
        return AccountFlowTrackingSession.PageType.SET_PASSWORD.id
    }
}
