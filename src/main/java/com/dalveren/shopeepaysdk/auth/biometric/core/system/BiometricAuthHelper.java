/*
 * Process-wide holder that picks one BiometricAuthenticator for the device and forwards state
 * queries and authentication to it. It also keeps the last caller's callback so that callback can
 * be handed off once through takeCallback.
 */
package com.dalveren.shopeepaysdk.auth.biometric.core.system;

import android.app.Activity;
import android.content.Context;

import com.dalveren.shopeepaysdk.auth.biometric.core.system.biometric.BiometricPromptAuthenticator;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.disabled.DisabledBiometricAuthenticator;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.fingerprint.FingerprintAuthenticator;
import com.dalveren.shopeepaysdk.auth.common.util.SystemVersionUtil;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;

public class BiometricAuthHelper {
    private static BiometricAuthHelper instance;

    private BiometricAuthCallback callback;

    private final BiometricAuthenticator delegate;

    /**
     * Chosen once, in this order: BiometricPrompt support first, then fingerprint, otherwise a
     * disabled authenticator; the choice does not change afterwards.
     */
    private BiometricAuthHelper(Context context) {
        if (SystemVersionUtil.isBiometricPromptAvailable()) {
            delegate = new BiometricPromptAuthenticator(context);
        } else if (SystemVersionUtil.isFingerprintAvailable()) {
            delegate = new FingerprintAuthenticator(context);
        } else {
            Logger2.println(5, "biometric_system", "系统sdk - 系统版本低于android 6.0，不支持生物（指纹）识别");
            delegate = new DisabledBiometricAuthenticator();
        }
    }

    /**
     * Only the first call's context builds the instance; context arguments on later calls are
     * ignored.
     */
    public static BiometricAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance =  new BiometricAuthHelper(context);
        }

        return instance;
    }

    public void authenticate(Activity activity, VerifyDialogStyleBean bean, String flowName, BiometricAuthCallback callback) {
        this.callback = callback;
        delegate.authenticate(activity, bean, flowName, callback);
    }

    public int getEnrolledState() {
        return delegate.getEnrolledState();
    }

    public int getHardwareState() {
        return delegate.getHardwareState();
    }

    /**
     * Returns the stored callback and clears it, so a second call returns null until authenticate
     * stores a new one.
     */
    public BiometricAuthCallback takeCallback() {
        BiometricAuthCallback c = callback;
        callback = null;
        return c;
    }
}
