package com.dalveren.app.util;

import android.text.TextUtils;
import android.util.Patterns;

/** E-mail addresses typed by the user. */
public final class EmailUtils {

    private EmailUtils() {
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The address as shown in texts: without surrounding blanks, "" for none. */
    public static String formatEmail(String email) {
        return email == null ? "" : email.trim();
    }
}
