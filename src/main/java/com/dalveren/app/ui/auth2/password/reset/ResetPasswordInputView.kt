/*
 * Collects a phone number or email for a password reset and starts the matching reset flow.
 * Dependencies are injected in init from the hosting context. setupView must run once the child
 * views edtLoginId and btnNext exist, because it attaches the presenter and wires the input
 * watcher. On submit, a valid email starts a ForgotPasswordFlow directly and any other input goes
 * to the presenter. handleValidation starts a ForgotPasswordFlow2 when told the input is valid, or
 * shows an error. The started flow is kept in currentFlow so that later pop data can be forwarded
 * to it.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ext.addFilter
import com.dalveren.app.ext.disableAutoFill
import com.dalveren.app.ext.valueTrimmed
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthFlowUtil
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow2
import com.dalveren.app.ui.auth2.tracking.VerificationTrackingSession
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.EmailUtils
import com.dalveren.app.util.EmojiInputFilter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.navigator.GsonProvider
import javax.inject.Inject

@SuppressLint("ViewConstructor", "WrongViewCast")
open class ResetPasswordInputView(
    context: Context,
    val accountInfo: String?,
    private val phoneEnabled: Boolean,
    private val emailEnabled: Boolean
) : LinearLayout(context) {

    @Inject lateinit var scope: PresenterScope
    @Inject lateinit var progress: LoadingOverlay
    @Inject lateinit var activity: Activity
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var trackingSession: VerificationTrackingSession

    /**
     * Taken from the hosting context when it is a FlowSourceProvider, otherwise from AuthFlowUtil,
     * and set on both flows this view can start.
     */
    private val fromSource: String = (context as? FlowSourceProvider)?.fromSource
        ?: AuthFlowUtil.getFromSource()

    @Inject lateinit var presenter: ResetPasswordPresenter

    /**
     * Null until onSubmit or handleValidation starts a flow, so pop data that arrives earlier is
     * dropped by onPopData.
     */
    private var currentFlow: ResetPasswordCallback? = null

    private var textChangeEnabled = true


    /**
     * The context must implement Provider2 with get2 returning a LoginComponent, otherwise the
     * casts throw; injection here fills the lateinit fields before any method uses them.
     */
    init {
        ((context as Provider2<*>).get2() as LoginComponent).injectPasswordResetScreen(this)
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
    }

    fun hideKeyboardIfNotEmpty() {
        // Validation is skipped when the field is blank or holds only whitespace.
        if (requireViewById<CustomRobotoEditText>(R.id.edtLoginId).valueTrimmed().isNotBlank()) {
            PhoneValidator.validateInput(
                context,
                requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText?.editableText
            )
        }
    }

    fun showProgress() {
        progress.hide()
    }

    fun isPhoneEnabled(): Boolean {
        return phoneEnabled
    }

    fun isEmailEnabled(): Boolean {
        return emailEnabled
    }

    fun getLoginId(): String {
        return requireViewById<CustomRobotoEditText>(R.id.edtLoginId).valueTrimmed()
    }

    /**
     * Receives the validity of a non-email id; when it is valid, the trimmed id is tracked as a
     * phone value, normalized and used to start the phone flow, which becomes currentFlow.
     */
    fun handleValidation(isValid: Boolean) {
        if (isValid) {
            trackingSession.trackVerificationMethod("next", "", requireViewById<CustomRobotoEditText>(R.id.edtLoginId).valueTrimmed())
            val phoneNumber = PhoneValidator.normalizeNumber(requireViewById<CustomRobotoEditText>(R.id.edtLoginId).valueTrimmed())
            val callback = ForgotPasswordFlow2(activity, phoneNumber, false, false, this.isPhoneEnabled(), this.isEmailEnabled())
            callback.setFromSource(fromSource)
            currentFlow = callback
            callback.inheritParams()
        } else {
            showMessage(context.getString(R.string.sp_invalid_phone_or_email))
        }
    }

    fun showMessage(message: String?) {
        ToastUtils2.showErrorMessage(message)
    }

    fun openMobileNoChange() {
        navigator.navigate("MOBILE_NO_CHANGE")
    }

    /**
     * Emails are recognized here and start the email flow without the presenter; anything else,
     * including an invalid email, is handed to the presenter as the trimmed id.
     */
    fun onSubmit() {
        val id = requireViewById<CustomRobotoEditText>(R.id.edtLoginId).valueTrimmed()
        if (EmailUtils.isValidEmail(id)) {
            trackingSession.trackVerificationMethod("next", id, "")
            val callback = ForgotPasswordFlow(activity, id, false, isPhoneEnabled(), isEmailEnabled())
            callback.setFromSource(fromSource)
            currentFlow = callback
            callback.inheritParams()
        } else {
            hideProgress()
            presenter.submitLoginId(id)
        }
    }

    /**
     * Parses the JSON into PopData and passes its data field to the current flow; with no flow
     * started nothing happens, and errors thrown by the flow callback are swallowed by the same
     * catch.
     */
    fun onPopData(popData: String) {
        try {
            val data = GsonProvider.gson.fromJson(popData, PopData::class.java)
            currentFlow?.onPhoneNumberChecked(data?.data)
        } catch (e: Throwable) {
            // Malformed pop data is ignored
        }

    }

    /**
     * Must be called once after the layout is inflated; calling it again would register another
     * text watcher on the id field.
     */
    fun setupView() {
        scope.register(presenter)
        presenter.attach(this)

        requireViewById<CustomRobotoEditText>(R.id.edtLoginId).disableAutoFill()

        requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText?.also {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Guard against re-entry while the input is being reformatted
                    if (textChangeEnabled) {
                        textChangeEnabled = false
                        // A result of -1 from the validator makes the presenter clear its pending
                        // state.
                        if (-1 == PhoneValidator.validateInput(context, s)) {
                            presenter.clearPendingState()
                        }
                        textChangeEnabled = true
                    }
                    // Runs on every change, including nested ones, so Next is enabled exactly when
                    // the field holds at least one character; whitespace alone counts as content
                    // here.
                    requireViewById<TextView>(R.id.btnNext).isEnabled = !(s == null || s.isEmpty())
                }

            })
            it.addFilter(EmojiInputFilter())
        }

        // Prefill happens only when accountInfo is non-empty and is a valid email or phone number;
        // setText goes through the watcher above, so Next becomes enabled for the prefilled value.
        if (!TextUtils.isEmpty(accountInfo)) {
            if (EmailUtils.isValidEmail(accountInfo) || PhoneValidator.isNumberValid(accountInfo)) {
                requireViewById<CustomRobotoEditText>(R.id.edtLoginId).editText?.setText(accountInfo)
            }
        }
    }

    fun hideProgress() {
        progress.show()
    }

}
