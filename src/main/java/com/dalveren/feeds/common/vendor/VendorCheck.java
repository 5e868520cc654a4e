/*
 * Identifies the device maker from Build.MANUFACTURER. Most checks lowercase the value with the
 * English locale, which avoids locale-specific case rules, and then test for a substring.
 * isXiaomiExact instead requires a case-insensitive match on the whole string.
 */
package com.dalveren.feeds.common.vendor;

import android.os.Build;

import java.util.Locale;

public class VendorCheck {

	public static boolean isHuawei() {
		return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("huawei");
	}

	public static boolean isGoogle() {
		return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("google");
	}

    public static boolean isSamsung() {
        return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("samsung");
    }

	public static boolean isXiaomi(){
		return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("xiaomi");
	}

	public static boolean isXiaomiExact(){
		return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
	}

}
