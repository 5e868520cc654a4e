/*
 * Authenticator for when biometrics cannot be used: it reports hardware state 0 and enrolment
 * state 90003, and it fails authenticate with 90003 at once without showing any UI.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system.disabled;

import android.app.Activity;

import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthCallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthenticator;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;

public class DisabledBiometricAuthenticator implements BiometricAuthenticator {

    @Override
    public int getHardwareState() {
        return 0;
    }

    @Override
    public int getEnrolledState() {
        return 90003;
    }

    @Override
    public void authenticate(Activity activity, VerifyDialogStyleBean styleBean, String uid, BiometricAuthCallback callback) {
        // The callback runs synchronously on the caller's thread.
        callback.onError(90003, "ERROR BIOMETRIC UNSUPPORTED");
    }
}
