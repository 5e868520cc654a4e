/*
 * Length-only check on password input, reporting the password-format string when it fails.
 */
package com.dalveren.app.ui.auth.password;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.dalveren.co.R;

public class PasswordFormatValidator extends METValidator {
    private PasswordFormatValidator(String errorMessage) {
        super(errorMessage);
    }

    public static PasswordFormatValidator create() {
        return new PasswordFormatValidator(ResourceHelper.getString(R.string.sp_error_password_format));
    }

    @Override
    public boolean isValid(CharSequence charSequence, boolean isEmpty) {
        // Bounds are inclusive and isEmpty is ignored: 6 or 16 characters pass, 5 or 17 fail,
        // whatever the characters are.
        return charSequence.length() >= 6 && charSequence.length() <= 16;
    }
}
