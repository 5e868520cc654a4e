/*
 * Brings phone numbers to one local form and checks them. Non-digits are stripped, then each
 * prefix rule runs in turn on what the rule before it left.
 */
package com.dalveren.bke.biz.user.util;

import android.text.TextUtils;

import com.dalveren.bke.lib.toolkit.SdkConfig;

import java.util.regex.Pattern;

public class PhoneNumberHelper {

    public static String normalizePhoneNumber(String origin) {
        if (TextUtils.isEmpty(origin)) {
            // Null and empty input come back unchanged.
            return origin;
        }

        String targetPhone = origin;
        //filter not number
        targetPhone = Pattern.compile("[^0-9]").matcher(targetPhone).replaceAll("").trim();

        //filter 62 prefix
        if (targetPhone.startsWith("62")) {
            targetPhone = targetPhone.substring(2);
        }

        //filter 08 prefix
        if (targetPhone.startsWith("08")) {
            targetPhone = targetPhone.substring(1);
        }
        //filter 062 prefix
        if (targetPhone.startsWith("062")) {
            targetPhone = targetPhone.substring(3);
        }
        //filter 0062 prefix
        if (targetPhone.startsWith("0062")) {
            targetPhone = targetPhone.substring(4);
        }
        //filter 00100 prefix
        if (targetPhone.startsWith("00100")) {
            // Only two digits are cut, so "00100..." keeps its "100".
            targetPhone = targetPhone.substring(2);
        }
        return targetPhone;
    }

    public static boolean isValidPhoneNumber(String origin) {
        String normalizedPhone = normalizePhoneNumber(origin);
        int length = normalizedPhone.length();
        // Valid means 8 to 13 digits after normalising, and when SdkConfig.isShowLoading() is
        // true, a leading "8" is also required: "0812345678" → "812345678" passes either way.
        if (!TextUtils.isEmpty(normalizedPhone) && 8 <= length
                && length <= 13
                && (!SdkConfig.getInstance().isShowLoading()
                || (SdkConfig.getInstance().isShowLoading() && normalizedPhone.startsWith("8")))) {
            return true;
        }
        return false;
    }
}
