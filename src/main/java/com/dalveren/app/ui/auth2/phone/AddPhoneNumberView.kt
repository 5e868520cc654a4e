/*
 * Screen view that collects a phone number and returns it to the calling activity. Its init takes
 * a LoginComponent from the hosting context and injects the presenter, loading overlay and scope.
 * setupViews then binds and attaches the presenter and adds validation to the edtPhoneNumber
 * field. submit passes the trimmed number to the presenter, whose check result calls back into
 * showLoading, showEmptyError and finishWithPhoneNumber. The text watcher can cancel the request
 * while the user types.
 */
package com.dalveren.app.ui.auth2.phone

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ext.valueTrimmed
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.validator.PhoneNumberValidator
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.PhoneValidator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.EmojiInputFilter
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import javax.inject.Inject

open class AddPhoneNumberView(open val activity: Activity) : FrameLayout(activity) {

    @Inject
    open lateinit var presenter: AddPhoneNumberPresenter
    @Inject
    open lateinit var mProgress: LoadingOverlay
    @Inject
    open lateinit var scope: PresenterScope

    private var textChangeEnabled = true

    /**
     * The context must implement Provider2 and return a LoginComponent, or these casts throw
     * ClassCastException.
     */
    init {
        ((context as Provider2<*>).get() as LoginComponent).injectPhoneAuthScreenC(this)
    }

    open fun showEmptyError() {
        val phone = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
        if (!phone.valueTrimmed().isBlank()) {
            PhoneValidator.validateInput(context, phone.editText?.editableText)
        }
    }

    open fun showLoading() {
        mProgress.hide()
    }

    open fun finishWithPhoneNumber() {
        val phone = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)
        // Runs the field's validators, including the PhoneNumberValidator added in setupViews; if
        // they fail, nothing happens and the activity stays open.
        if (phone.validate()) {
            KeyboardHelper.hideKeyboard(this)
            val intent = Intent()
            // The caller reads the trimmed number from the phone_number extra.
            intent.putExtra("phone_number", requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).valueTrimmed())
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    open fun submit() {
        hideLoading()
        presenter.sendPhoneNumber(
            requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber).valueTrimmed()
        )
    }

    open fun hideLoading() {
        mProgress.show()
    }

    /**
     * Must run before submit, because it attaches this view to the presenter that later calls back
     * into it.
     */
    open fun setupViews() {
        scope.bind(presenter)
        presenter.attach(this)

        val phoneNumber = requireViewById<CustomRobotoEditText>(R.id.edtPhoneNumber)

        phoneNumber.addValidator(PhoneNumberValidator(phoneNumber.context))
        phoneNumber.editText?.addTextChangedListener(PhoneNumberTextWatcher(phoneNumber, this))
        // Assigning the array replaces any filters already on the field, so only EmojiInputFilter
        // remains.
        phoneNumber.editText?.filters = arrayOf(EmojiInputFilter())
    }

    private class PhoneNumberTextWatcher(
        private val text: CustomRobotoEditText,
        private val view: AddPhoneNumberView
    ) :
        TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // The flag keeps this callback from running again while the input is being validated.
        override fun afterTextChanged(editable: Editable?) {
            if (view.textChangeEnabled) {
                view.textChangeEnabled = false
                // A return of -1 from validateInput is the only case that cancels the presenter's
                // request.
                if (-1 == PhoneValidator.validateInput(text.context, editable)) {
                    view.presenter.cancelRequest()
                }
                view.textChangeEnabled = true
            }
        }
    }
}
