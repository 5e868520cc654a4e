/*
 * Hands the text, as a string, to PhoneValidator.isNumberValid, and passes the invalid-phone
 * message to the base class.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.app.util.PhoneValidator
import com.dalveren.co.R
import com.dalveren.design.edittext.Validator

class PhoneNumberValidator(context: Context) :
        Validator(context.getString(R.string.sp_invalid_phone_number)) {

    override fun isValid(text: CharSequence, isButtonEnabled: Boolean): Boolean =
            PhoneValidator.isNumberValid(text.toString())
}
