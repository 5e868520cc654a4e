/*
 * Accepts a password of 8 to 16 characters with at least one lowercase and one uppercase letter;
 * digits and symbols are allowed but not required.
 */
package com.dalveren.app.ui.auth2.validator

import android.content.Context
import com.dalveren.co.R
import com.dalveren.design.edittext.Validator

class PasswordFormatValidator(context: Context) :
    Validator(context.getString(R.string.sp_error_password_format_v2)) {

    override fun isValid(text: CharSequence, isButtonEnabled: Boolean): Boolean {
        var hasLower = false
        var hasUpper = false
        // The scan runs over the whole text, so "abcdefgH" passes and "abcdefgh" fails.
        for (i in text.indices) {
            val c = text[i]
            if (Character.isLowerCase(c))
                hasLower = true
            if (Character.isUpperCase(c))
                hasUpper = true
        }
        return text.length in 8..16 && hasLower && hasUpper
    }
}
