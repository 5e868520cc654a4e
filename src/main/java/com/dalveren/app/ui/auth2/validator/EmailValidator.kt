/*
 * Accepts text only when all of it matches a name, "@", a domain, a dot and a final ending of
 * letters; the invalid-email message is passed to the base class.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.co.R
import com.dalveren.design.edittext.Validator

class EmailValidator(context: Context) :
    Validator(context.getString(R.string.sp_invalid_email)) {

    override
    fun isValid(text: CharSequence, isButtonEnabled: Boolean): Boolean {
        val emailName = "[A-Za-z0-9._%+\\-]+"
        val emailDomain = "[A-Za-z0-9.\\-]+"
        val emailTLD = "[A-Za-z]{2,10}"
        val regex = Regex("^$emailName@$emailDomain\\.$emailTLD$")
        return regex.matches(text)
    }
}
