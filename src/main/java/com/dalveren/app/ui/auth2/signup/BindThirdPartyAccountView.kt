/*
 * Shows the screen that links a third-party sign-in to an existing account found by email, in one
 * of three modes held in mode: 0 asks for the account password, 1 asks for a phone number, and 2
 * offers an SMS to the masked number already on file. The view injects its collaborators in init;
 * initView must then run once to attach the presenter, fill the texts, wire the input watchers and
 * pick the first mode. applyMode shows or hides the inputs and relabels the main button for the
 * current mode. submit, onSwitchClicked and onBackPressed act on whichever mode is current and
 * pass the work to BindThirdPartyAccountPresenter.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ext.SpanHelper
import com.dalveren.app.ext.addFilter
import com.dalveren.app.ext.value
import com.dalveren.app.ext.valueTrimmed
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity_
import com.dalveren.app.ui.auth2.tracking.AccountFlowTracker
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.validator.PhoneNumberValidator
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.TextInputFilter
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

/**
 * hasPassword is three-valued: true and false pick different texts and modes in initView, and null
 * is treated like true for the starting mode but like false for the tip text. A null email, token
 * or masked phone is passed on to the presenter as an empty string.
 */
open class BindThirdPartyAccountView(
    context: Context,
    val email: String?,
    val hasPassword: Boolean?,
    val maskedPhone: String?,
    val mToken: String?,
    val delegate: BindThirdPartyAccountListener
) : LinearLayout(context), AuthView {

    /**
     * The three overrides fill the members that AuthView requires; all of them are set by the
     * inject call in init.
     */
    @Inject
    override lateinit var activity: Activity

    @Inject
    override lateinit var navigator: Navigator

    @Inject
    override lateinit var progress: LoadingOverlay

    @Inject
    lateinit var scope: PresenterScope

    /**
     * Receives delegate in init and is attached to both scope and this view in initView.
     */
    @Inject
    lateinit var presenter: BindThirdPartyAccountPresenter

    /**
     * 0 is the password step, 1 is the phone step, and 2 is the send-SMS step; other code writes
     * this field and then calls applyMode so that the layout matches it.
     */
    var mode = 0

    // Guards against re-entry while the phone input is being reformatted
    private var textChangeEnabled = true

    /**
     * Any value other than 0 or 2 falls to the else branch, so mode 1 shows only the phone field,
     * with no tip and no switch link, under the "next" label.
     */
    private fun applyMode(mode: Int) {
        when (mode) {
            0 -> {
                requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).visibility = View.GONE
                requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).visibility =
                    View.VISIBLE
                requireViewById<TextView>(R.id.bindUserTip).visibility = View.VISIBLE
                requireViewById<TextView>(R.id.bindUserSwitchToPhone).visibility = View.VISIBLE
                requireViewById<TextView>(R.id.bindUserLogin).text =
                    resources.getString(R.string.sp_label_bind_and_login)
            }
            2 -> {
                requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).visibility = View.GONE
                requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).visibility = View.GONE
                requireViewById<TextView>(R.id.bindUserTip).visibility = View.VISIBLE
                requireViewById<TextView>(R.id.bindUserSwitchToPhone).visibility = View.VISIBLE
                // The button label carries the masked phone, so the user sees which number the SMS
                // would go to.
                requireViewById<TextView>(R.id.bindUserLogin).text = String.format(
                    resources.getString(R.string.sp_label_send_sms_to_given_number),
                    maskedPhone
                )
            }
            else -> {
                requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).visibility = View.VISIBLE
                requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).visibility = View.GONE
                requireViewById<TextView>(R.id.bindUserTip).visibility = View.GONE
                requireViewById<TextView>(R.id.bindUserSwitchToPhone).visibility = View.GONE
                requireViewById<TextView>(R.id.bindUserLogin).text =
                    resources.getString(R.string.sp_label_next)
            }
        }
        // Visibility changes alone do not refresh the enabled state, so the button state is
        // recomputed for the new mode here.
        updateLoginButton()
    }

    /**
     * Called on every keystroke in either field as well as from applyMode; it reads only the field
     * that matters for the current mode.
     */
    private fun updateLoginButton() {
        when (mode) {
            0 -> {
                // In the password step the button stays disabled until the password field holds at
                // least one character.
                requireViewById<TextView>(R.id.bindUserLogin).isEnabled =
                    !requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).editText?.text.isNullOrEmpty() &&
                    !requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).editText?.text.isNullOrEmpty()
            }
            2 -> {
                // The SMS step needs no input, so its button is always enabled.
                requireViewById<TextView>(R.id.bindUserLogin).isEnabled = true
            }
            else -> {
                requireViewById<TextView>(R.id.bindUserLogin).isEnabled =
                    !requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).editText?.text.isNullOrEmpty()
            }
        }
    }

    private fun maskEmail(email: String): String {
        var mask = email

        if (TextUtils.isEmpty(email)) {
            return mask
        }

        try {
            mask = email.replace(Regex("(?<=.).(?=[^@]*?.@)"), "*")
        } catch (e: Exception) {
            // keep the unmasked address if masking fails
        }

        return mask
    }

    private fun isPasswordSet(): Boolean = hasPassword == true

    private fun hasPhone(): Boolean = !TextUtils.isEmpty(maskedPhone)

    private fun goToResetPassword() {
        AccountFlowTracker.trackForgotClick(isPasswordSet(), hasPhone())
        ResetPasswordActivity_.intentBuilder(activity).isBindingOngoing(true).start()
    }

    /**
     * Mode 1 reports the enter-phone page, and modes 0 and 2 share the generic bind page;
     * submitPhone uses this value when it reports errors.
     */
    override fun getPageType(): String = if (mode == 1) {
        AccountFlowTrackingSession.PageType.BIND_ACCOUNT_ENTER_PHONE.id
    } else {
        AccountFlowTrackingSession.PageType.BIND_ACCOUNT.id
    }

    /**
     * Must run after init has injected presenter and scope, because both are used right away.
     */
    fun initView() {
        scope.attach(presenter)
        presenter.attach(this)

        // The same masked string is placed in the tip and then passed to highlight, so only the
        // address part takes the primary colour.
        val text = maskEmail(email ?: "")
        val tooltipResId = if (hasPassword == true) {
            R.string.sp_label_tip_bind_account_email_found
        } else {
            R.string.sp_label_tip_bind_account_email_found_sms_only
        }
        val tip = String.format(resources.getString(tooltipResId), text)
        requireViewById<TextView>(R.id.bindUserTip).text =
            SpanHelper.highlight(tip, text, com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.primary), false)
        // Branch order matters: an account without a password always gets the no-access text, even
        // when a masked phone exists.
        requireViewById<TextView>(R.id.bindUserSwitchToPhone).text = when {
            hasPassword == false -> {
                resources.getString(R.string.sp_label_dont_have_access_to_number_anymore)
            }
            maskedPhone.isNullOrEmpty() -> {
                resources.getString(R.string.sp_label_continue_with_phone_number)
            }
            else -> {
                String.format(
                    resources.getString(R.string.sp_label_continue_with_existing_phone),
                    maskedPhone
                )
            }
        }

        requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).setForgotClickListener(
            View.OnClickListener { goToResetPassword() }
        )

        requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).editText?.let { editText ->
            editText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {}
                    override fun afterTextChanged(s: Editable?) {
                        updateLoginButton()
                    }
                }
            )
            editText.addFilter(TextInputFilter())
        }

        requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).addValidator(
            PhoneNumberValidator(
                context
            )
        )

        requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The button refresh runs on every change, including the nested one that the guard
                // skips; the flag stays false for the duration of validateInput, so an edit made
                // by that call does not run it again. A result of -1 cancels the presenter's
                // pending request.
                override fun afterTextChanged(s: Editable?) {
                    updateLoginButton()
                    if (textChangeEnabled) {
                        textChangeEnabled = false
                        if (-1 == (PhoneValidator.validateInput(context, s))) {
                            presenter.cancelRequest()
                        }
                        textChangeEnabled = true
                    }
                }
            }
        )

        // Only an explicit false switches to SMS mode; null keeps the password step.
        if (hasPassword == false) {
            mode = 2
        }

        applyMode(mode)

        AccountFlowTracker.trackBindAccountView(isPasswordSet(), hasPhone())
    }

    /**
     * Inside the phone step, back returns to the password step instead of closing the screen. From
     * modes 0 and 2 it clears the shared bind flag and tokens before finishing the activity, so
     * the binding does not stay pending.
     */
    fun onBackPressed() {
        when (mode) {
            1 -> {
                mode = 0
                applyMode(mode)
            }
            else -> {
                AccountFlowPresenter.apply {
                    setBindRequired(false)
                    resetTokens()
                }
                activity.finish()
            }
        }
    }

    /**
     * The link is hidden in mode 1, so this method has no branch for that mode.
     */
    fun onSwitchClicked() {
        when (mode) {
            0 -> {
                AccountFlowTracker.trackContinueWithPhoneClick(isPasswordSet(), hasPhone())
                // Without a token the user must type a phone number; with one, binding goes
                // straight ahead using the number on file.
                if (TextUtils.isEmpty(mToken)) {
                    mode = 1
                    KeyboardHelper.showKeyboardFor(this)

                    AccountFlowTracker.trackEnterPhoneView()
                    applyMode(mode)
                } else {
                    presenter.bindWithToken(mToken ?: "", maskedPhone ?: "", isPasswordSet())
                }
            }
            2 -> {
                AccountFlowTracker.trackNoAccessLinkClick(isPasswordSet(), hasPhone())
                AccountFlowTracker.trackNoPhoneAccessImpression(
                    isPasswordSet(),
                    hasPhone()
                )
                // The dialog has no title (0) and lets the user cancel or open the contact-us help
                // page; each button is tracked before or after the dismiss.
                DialogHelper.showConfirmDialog(
                    context,
                    0,
                    R.string.sp_message_dont_have_access_to_number_anymore,
                    R.string.sp_label_cancel,
                    R.string.sp_contact_us,
                    object : MaterialDialog.ButtonCallback() {
                        override fun onNegative(dialog: MaterialDialog) {
                            AccountFlowTracker.trackNoPhoneAccessCancelClick(
                                isPasswordSet(),
                                hasPhone()
                            )
                            dialog.dismiss()
                        }

                        override fun onPositive(dialog: MaterialDialog) {
                            dialog.dismiss()
                            AccountFlowTracker.trackNoPhoneAccessContactClick(
                                isPasswordSet(),
                                hasPhone()
                            )
                            navigator.openHelpPage("CONTACT_US")
                        }
                    }
                )
            }
        }
    }

    /**
     * In mode 1 the progress overlay is shown before the request, and the number is sent without
     * running the field's validator; validation is done in submitPhone.
     */
    fun submit() {
        when (mode) {
            1 -> {
                AccountFlowTracker.trackNextClick()
                showProgress()
                presenter.sendPhoneNumber(
                    requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).valueTrimmed()
                )
            }
            2 -> {
                AccountFlowTracker.trackSendSmsClick(isPasswordSet(), hasPhone())
                presenter.bindWithToken(mToken ?: "", maskedPhone ?: "", isPasswordSet())
            }
            0 -> {
                AccountFlowTracker.trackBindAndLoginClick(isPasswordSet(), hasPhone())
                // The password is sent as typed, untrimmed, and only when the field's validators
                // pass.
                if (requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).validate()) {
                    KeyboardHelper.hideKeyboard(context)
                    presenter.bindWithEmail(
                        email ?: "",
                        requireViewById<CustomRobotoEditText>(R.id.bindUserPassword).value()
                    )
                }
            }
        }
    }

    /**
     * Uses the PhoneNumberValidator added in initView; on failure the same resource name is logged
     * to tracking and shown as a toast.
     */
    fun submitPhone() {
        if (requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).validate()) {
            KeyboardHelper.hideKeyboard(context)
            presenter.bindWithPhone(
                requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).valueTrimmed(),
                isPasswordSet()
            )
        } else {
            AccountFlowTracker.reportError(
                getPageType(),
                null,
                "sp_error_enter_valid_mobile_number",
                null,
                fromSource
            )
            ToastUtils2.showResourceError(R.string.sp_error_enter_valid_mobile_number)
        }
    }

    fun copyPhoneNumber() {
        // Reformats the current phone text in place only when it holds something other than
        // whitespace.
        if (!requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).valueTrimmed().isBlank()) {
            PhoneValidator.validateInput(
                context,
                requireViewById<CustomRobotoEditText>(R.id.bindUserPhone).editText?.editableText
            )
        }
    }

    init {
        ((context as Provider2<*>).get2() as LoginComponent).inject(this)
        orientation = VERTICAL
        setBackgroundColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(R.color.white))
        presenter.delegate = delegate
    }
}
