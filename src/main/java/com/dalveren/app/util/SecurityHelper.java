package com.dalveren.app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Hashing and encoding helpers of the device data points and the OTP screens. */
public final class SecurityHelper {
    private SecurityHelper() {
    }

    /** MD5 of the text as lowercase hex. */
    public static String md5(String text) {
        return CryptoHelper.hashText(text);
    }

    /** The phone number as URL-safe Base64, for handing it to another screen; null when there is none. */
    public static String encodePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        return Base64.encodeToString(phone.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
