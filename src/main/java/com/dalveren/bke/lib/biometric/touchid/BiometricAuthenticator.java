package com.dalveren.bke.lib.biometric.touchid;

import android.app.Activity;
import android.content.Context;

/**
 * One way of checking the user's fingerprint: the BiometricPrompt one (API 28 and up) or the
 * FingerprintManager one (API 23 to 27). BiometricAuthManager picks it by API level.
 */
public interface BiometricAuthenticator {

    /** 1 when a fingerprint can be checked, -1 when none is enrolled, -2 without hardware. */
    int checkAvailability(Context context, AuthCallback callback);

    void authenticate(Activity activity, BiometricParams params, AuthCallback callback);

    void cancel();
}
