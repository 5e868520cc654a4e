/*
 * Shows the platform BiometricPrompt for a fingerprint check and turns its outcomes into
 * AuthCallback calls. authenticate stores the caller's callback, prepares an AES cipher through
 * CipherHelper, and builds the prompt from BiometricParams, falling back to resource strings for
 * the title and cancel text. It then authenticates with the crypto object when one exists, or
 * without it otherwise. Results arrive in authCallback, which maps error codes and success onto
 * AuthCallback. The latest cancellationSignal is cancelled on success, on a cancel error, or by
 * cancel(); checkAvailability is a separate hardware and enrollment probe.
 */
package com.dalveren.bke.lib.biometric.touchid;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.dalveren.co.R;
import com.dalveren.bke.lib.biometric.utils.CipherHelper;
import com.dalveren.bke.lib.log.LogFacade;

import javax.crypto.Cipher;

public class TouchIdAuthenticator implements BiometricAuthenticator {
    public static final String TAG = "e";
    public AuthCallback callback;
    /**
     * Both cancel codes cancel the signal and report onCancel, and both lockout codes report
     * onLock. Hardware unavailable reports onHwUnavailable, and every other error code also falls
     * back to onCancel.
     */
    public BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            LogFacade.debug(TAG, "onAuthenticationError:" + errorCode + "   errString:" + errString);

            if (callback != null) {
                switch (errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                    case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                        // The signal is cancelled only if it is not cancelled already, so an
                        // outside cancel() followed by the error it causes does not cancel it
                        // twice.
                        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                            cancellationSignal.cancel();
                        }
                        callback.onCancel();
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                        callback.onLock();
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                        callback.onHwUnavailable();
                        break;
                    default:
                        callback.onCancel();
                        break;
                }
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            LogFacade.debug(TAG, "onAuthenticationFailed");

            if (callback != null) {
                callback.onFailed();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            // Help messages are only logged and never reach the caller's callback.
            super.onAuthenticationHelp(helpCode, helpString);
            LogFacade.debug(TAG, "onAuthenticationHelp:" + helpCode + "   helpString:" + helpString);
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            LogFacade.debug(TAG, "onAuthenticationSucceeded");

            if (callback != null) {
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
                callback.onSucceeded();
            }
        }
    };
    public CancellationSignal cancellationSignal;

    /**
     * Static, so the crypto object prepared by one instance is shared by all instances; initCipher
     * sets it to null when the key was invalidated.
     */
    public static BiometricPrompt.CryptoObject cryptoObject = null;
    /**
     * Set by initCipher when the key was invalidated; in that case authenticate shows no prompt,
     * and onDataChange is the only result the caller gets.
     */
    public boolean dataChanged;

    @Override
    public void authenticate(Activity activity, BiometricParams params, AuthCallback callback) {
        // Must be assigned before initCipher runs, because initCipher reports onDataChange through
        // this field.
        this.callback = callback;
        CipherHelper cipherHelper = initCipher();

        String title = TextUtils.isEmpty(params.getTitle()) ? activity
                .getString(R.string.seabank_sdk_biometric_fingerprint_verification) : params.getTitle();
        String cancel = TextUtils.isEmpty(params.getNegativeButtonText()) ? activity
                .getString(R.string.seabank_sdk_bt_cancel) : params.getNegativeButtonText();

        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(title)
                .setNegativeButton(cancel, activity.getMainExecutor(),
                        (dialogInterface, i) -> onCancelClicked(dialogInterface, i));
        if (!TextUtils.isEmpty(params.getSubtitle())) {
            builder .setSubtitle(params.getSubtitle());
        }
        if (!TextUtils.isEmpty(params.getDescription())) {
            builder .setDescription(params.getDescription());
        }
        BiometricPrompt biometricPrompt = builder.build();

        // A new signal is created on every call, so cancel() and the callbacks act on the signal
        // from the most recent authenticate.
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(() -> {
            LogFacade.debug(TAG, "cancellationSignal cancel");
        });
        if (cryptoObject != null && cryptoObject.getCipher() != null) {
            try {
                biometricPrompt.authenticate(cryptoObject, cancellationSignal, activity.getMainExecutor(), authCallback);
            } catch (Exception ex) {
                LogFacade.warn(TAG, "FingerprintAndrP authenticate:" + Log.getStackTraceString(ex));
                if (cipherHelper != null) {
                    cipherHelper.deleteKey();
                }
                //带CryptoObject认证失败时，删除密钥并改为不带CryptoObject认证
                biometricPrompt.authenticate(cancellationSignal, activity.getMainExecutor(), authCallback);
            }
        } else if (!dataChanged) {
            // The cipher could not be set up at all: authenticate without a crypto object, as above.
            biometricPrompt.authenticate(cancellationSignal, activity.getMainExecutor(), authCallback);
        }
    }

    /**
     * Returns the helper only when the cipher was initialised and wrapped in cryptoObject. Returns
     * null after reporting onDataChange for an invalidated key, and also on any exception, which
     * leaves cryptoObject as it was.
     */
    public CipherHelper initCipher() {
        dataChanged = false;
        try {
            CipherHelper cipherHelper = new CipherHelper();
            Cipher cipher = cipherHelper.createCipher();
            if (!cipherHelper.initCipher(cipher)) {
                dataChanged = true;
                cryptoObject = null;
                callback.onDataChange();
                return null;
            }
            cryptoObject = new BiometricPrompt.CryptoObject(cipher);
            return cipherHelper;
        } catch (Exception e) {
            LogFacade.warn(TAG, "initCipher Exception:", e);
        }
        return null;
    }

    private void onCancelClicked(DialogInterface dialogInterface, int which) {
        callback.onCancel();
    }

    @Override
    public int checkAvailability(Context context, AuthCallback authCallback) {
        // Return codes are -2 for no fingerprint hardware, -1 for hardware with no enrolled
        // fingerprints, and 1 when ready; the matching callback also fires when authCallback is
        // non-null.
        boolean isSupportFinger = FingerprintManagerCompat.from(context).isHardwareDetected();
        if (!isSupportFinger) {
            if (authCallback != null) {
                authCallback.onHwUnavailable();
            }
            return -2;
        }
        boolean isAdd = FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
        if (!isAdd) {
            if (authCallback != null) {
                authCallback.onNoneEnrolled();
            }
            return -1;
        }
        return 1;
    }

    @Override
    public void cancel() {
        // Does nothing before the first authenticate, since no signal exists until then.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
