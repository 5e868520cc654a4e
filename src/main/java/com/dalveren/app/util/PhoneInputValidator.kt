/*
 * Validates a phone number field through PhoneValidator. A number with an international prefix
 * always passes. Empty input fails.
 */
package com.dalveren.app.util

import android.text.TextUtils
import com.rengwuxian.materialedittext.validation.METValidator

class PhoneInputValidator(errorMessage: String) : METValidator(
    errorMessage
) {
    override fun isValid(charSequence: CharSequence, allowEmpty: Boolean): Boolean {
        if (PhoneValidator.isInternationalPrefixed(charSequence.toString())) {
            return true
        }

        if (!TextUtils.isEmpty(charSequence)) {
            // A number that parses must also pass the offline validity check. A number that does
            // not parse passes only if its digits start with "00057".
            return if (PhoneValidator.parseNumber(charSequence.toString(), null) != null) {
                PhoneValidator.isNumberValid(charSequence.toString())
            } else {
                PhoneValidator.stripNonDigits(charSequence.toString()).startsWith("00057")
            }

        }
        return false

    }
}
