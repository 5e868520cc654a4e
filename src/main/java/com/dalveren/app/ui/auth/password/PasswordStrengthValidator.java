/*
 * Stricter check on password input than PasswordFormatValidator, with its own error string.
 */
package com.dalveren.app.ui.auth.password;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.dalveren.co.R;

public class PasswordStrengthValidator extends METValidator {
    private PasswordStrengthValidator(String errorMessage) {
        super(errorMessage);
    }

    public static PasswordStrengthValidator create() {
        return new PasswordStrengthValidator(ResourceHelper.getString(R.string.sp_error_password_format_v2));
    }

    // Requires 8 to 16 characters with at least one lower-case and one upper-case letter.
    @Override
    public boolean isValid(CharSequence charSequence, boolean isEmpty) {
        boolean valid = false;
        int hasLowerCase = 0;
        int hasUpperCase = 0;
        // Each character is tested for both cases; the flags only ever go from 0 to 1, so scan
        // order does not matter, and Character's tests also count letters outside ASCII.
        for (int i = 0; i < charSequence.length(); i++) {
            char charAt = charSequence.charAt(i);
            if (Character.isLowerCase(charAt)) {
                hasLowerCase = 1;
            }
            if (Character.isUpperCase(charAt)) {
                hasUpperCase = 1;
            }
        }
        // Example: "Abcdefgh" has 8 characters and both cases, so it passes; "abcdefgh1" has no
        // upper-case letter and fails.
        if (charSequence.length() >= 8 && charSequence.length() <= 16 && hasLowerCase != 0 && hasUpperCase != 0) {
            valid = true;
        }
        return valid;
    }
}
