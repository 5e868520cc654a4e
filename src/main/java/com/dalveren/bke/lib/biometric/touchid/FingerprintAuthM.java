/*
 * Fingerprint authentication through FingerprintManagerCompat, bound to a cipher from CipherHelper
 * and shown in a FingerprintDialogFragment. authenticate prepares the cipher first, then starts
 * the scan and shows the dialog. authCallback relays scan results to the caller's AuthCallback and
 * to the dialog's tip. Each authenticate call creates one CancellationSignal that links the scan
 * and the dialog, so ending either one ends both.
 */
package com.dalveren.bke.lib.biometric.touchid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalveren.co.R;
import com.dalveren.bke.lib.biometric.utils.CipherHelper;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import javax.crypto.Cipher;

public class FingerprintAuthM implements BiometricAuthenticator {
    public final String TAG = FingerprintAuthM.class.getName();
    public AuthCallback callback;

    public FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancellationSignal;
    public FingerprintDialogFragment dialog;

    /**
     * Static, so shared by every instance; assigned when initCipher succeeds and cleared when it
     * reports a data change.
     */
    public static FingerprintManagerCompat.CryptoObject cryptoObject;

    /**
     * Cancel and dismiss from the dialog both cancel the signal. The signal's listener dismisses
     * the dialog, which calls back here; the isCanceled check stops that from cancelling a second
     * time.
     */
    public FingerprintDialogFragment.DialogCallback dialogCallback = new FingerprintDialogFragment.DialogCallback() {
        @Override
        public void onCancel() {
            onDismiss();
        }

        @Override
        public void onDismiss() {
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
        }
    };

    /**
     * Dismisses only after the dialog's view exists, because onCreateView is where the dialog
     * becomes non-cancelable. A dialog that has not been created yet is left alone.
     */
    private void dismissDialog() {
        if (dialog != null && !dialog.isCancelable()) {
            dialog.dismiss();
        }
    }

    @Override
    public int checkAvailability(Context context, AuthCallback callback) {
        if (!FingerprintManagerCompat.from(context).isHardwareDetected()) {
            if (callback != null) {
                callback.onHwUnavailable();
            }
            return -2;
        } else if (!FingerprintManagerCompat.from(context).hasEnrolledFingerprints()) {
            if (callback != null) {
                callback.onNoneEnrolled();
            }
            return -1;
        }
        return 1;
    }

    @Override
    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public void authenticate(Activity activity, BiometricParams params, AuthCallback callback) {
        this.callback = callback;
        CipherHelper cipherHelper = initCipher();
        fingerprintManager = FingerprintManagerCompat.from(activity);
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(this::dismissDialog);
        // cryptoObject is static, and initCipher leaves it unchanged when it throws, so a crypto
        // object from an earlier call can still pass this check.
        if (cryptoObject != null && cryptoObject.getCipher() != null) {
            try {
                fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, authCallback, null);
            } catch (Exception e) {
                LogFacade.warn(TAG, "FingerprintAndrM authenticate:" + Log.getStackTraceString(e));
                if (null != cipherHelper) {
                    cipherHelper.deleteKey();
                }
                fingerprintManager.authenticate(null, 0, cancellationSignal, authCallback, null);
            }

            dialog = new FingerprintDialogFragment();
            dialog.setCallback(dialogCallback);
            dialog.setConfig(params);


            // The dialog is shown only for a FragmentActivity that is not finishing; otherwise the
            // scan runs without a dialog.
            if (null != activity && !activity.isFinishing()) {
                if (activity instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                    dialog.show(fm, TAG);
                }
            }
        }
    }

    /**
     * Returns the helper on success. A false init clears cryptoObject, calls onDataChange and
     * returns null. An exception is only logged and also returns null.
     */
    public CipherHelper initCipher() {
        CipherHelper cipherHelper;
        try {
            cipherHelper = new CipherHelper();
            Cipher cipher = cipherHelper.createCipher();
            boolean firstTry = cipherHelper.initCipher(cipher);
            if (!firstTry) {
                cryptoObject = null;
                callback.onDataChange();
                return null;
            }
            cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
        } catch (Exception e) {
            LogFacade.warnWithThrowable(TAG, "initCipher Exception:", e);
            return null;
        }
        return cipherHelper;
    }

    public FingerprintManagerCompat.AuthenticationCallback authCallback = new FingerprintManagerCompat.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            LogFacade.debug(TAG, "onAuthenticationError:" + errMsgId + "   errString:" + errString);
            // Errors 5 and 10 end the session: the signal is cancelled, which dismisses the
            // dialog, and onCancel is reported. Any other error text is shown in the tip with the
            // error color, and error 7 also reports onLock.
            if (errMsgId == 5 || errMsgId == 10) {
                if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
                callback.onCancel();
            } else {
                dialog.setTip(errString.toString(), R.color.seabank_sdk_error);
                if (errMsgId == 7) {
                    callback.onLock();
                }
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId,  CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            LogFacade.debug(TAG, "onAuthenticationHelp:" + helpMsgId + "   helpString:" + helpString);
            dialog.setTip(helpString.toString(), R.color.seabank_sdk_orange);
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            LogFacade.debug(TAG, "onAuthenticationFailed");
            dialog.setTip(SdkConfig.getInstance().getContext().getResources().getString(R.string.seabank_sdk_biometric_verify_failed), R.color.seabank_sdk_error);
            callback.onFailed();

        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            LogFacade.debug(TAG, "onAuthenticationSucceeded");
            dialog.setTip(SdkConfig.getInstance().getContext().getResources().getString(R.string.seabank_sdk_biometric_verify_success), R.color.seabank_sdk_success);
            // Cancelling the signal after success stops the scan and dismisses the dialog through
            // the signal's listener; onSucceeded is reported after that.
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            callback.onSucceeded();
        }
    };
}
