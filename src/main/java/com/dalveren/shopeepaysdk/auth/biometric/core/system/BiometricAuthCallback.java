package com.dalveren.shopeepaysdk.auth.biometric.core.system;

import java.security.Signature;

/**
 * Outcome of one local biometric prompt (BiometricPrompt or the fingerprint dialog): the unlocked
 * signature of the device key, or an error code (90000 and up) with its message.
 */
public interface BiometricAuthCallback {

    void onSuccess(Signature signature);

    void onError(int errorCode, String errorMsg);
}
