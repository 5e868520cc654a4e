package com.dalveren.shopeepaysdk.auth.common.util;

import android.os.Build;

/**
 * Which system biometric API the device has: BiometricPrompt from Android 9, the fingerprint
 * manager from Android 6.
 */
public final class SystemVersionUtil {

    private SystemVersionUtil() {
    }

    public static boolean isBiometricPromptAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isFingerprintAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
