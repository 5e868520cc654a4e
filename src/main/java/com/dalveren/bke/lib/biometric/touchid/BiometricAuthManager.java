/*
 * Picks a biometric authenticator by OS level and, when built, checks availability and starts a
 * prompt at once. The static helpers report support without showing anything. API 28 and up uses
 * TouchIdAuthenticator and API 23 to 27 uses FingerprintAuthM; below 23 no authenticator is
 * created.
 */
package com.dalveren.bke.lib.biometric.touchid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalveren.bke.lib.biometric.utils.CipherHelper;
import com.dalveren.bke.lib.log.LogFacade;

public class BiometricAuthManager {

    /**
     * Null when the OS is below API 23; cancel checks for this.
     */
    public BiometricAuthenticator authenticator;
    public static final String TAG = "c";

    /**
     * Building starts authentication. Below API 23 it reports onHwUnavailable and stops, and any
     * availability code other than 1 also stops it; the authenticator's checkAvailability receives
     * the callback in that case. Only on 1 are the builder's texts and colors copied into
     * BiometricParams and authenticate called.
     */
    public BiometricAuthManager(BiometricAuthManager.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            authenticator = new TouchIdAuthenticator();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authenticator = new FingerprintAuthM();
        } else {
            builder.callback.onHwUnavailable();
            return;
        }
        int code = authenticator.checkAvailability(builder.activity, builder.callback);
        if (1 != code) {
            return;
        }

        BiometricParams params = new BiometricParams();
        params.setTextColor(builder.textColor);
        params.setTintColor(builder.tintColor);
        params.setNegativeButtonText(builder.negativeButtonText);
        params.setTitle(builder.title);
        params.setSubtitle(builder.subtitle);
        params.setDescription(builder.description);

        authenticator.authenticate(builder.activity, params, builder.callback);
    }

    public void cancel() {
        if (null != authenticator) {
            authenticator.cancel();
        }
    }

    /**
     * True only when, on API 23 or later, a cipher can be created and initialized. A false init or
     * any exception gives false, and the exception is logged.
     */
    public static boolean isSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CipherHelper cipherHelper = new CipherHelper();
                boolean firstTry = cipherHelper.initCipher(cipherHelper.createCipher());
                if (!firstTry) {
                    return false;
                }
            } catch (Exception e) {
                LogFacade.warn(TAG, "" + Log.getStackTraceString(e));
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -2 below API 23. Otherwise it returns the authenticator's code, passing no callback,
     * so nothing is notified; for FingerprintAuthM that code is 1, -1 or -2.
     */
    public static int checkAvailability(Context context) {
        BiometricAuthenticator authenticator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            authenticator = new TouchIdAuthenticator();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authenticator = new FingerprintAuthM();
        } else {
            return -2;
        }

        return authenticator.checkAvailability(context, null);
    }

    /**
     * Only callback and tint have setters. The other options are public fields that the manager's
     * constructor reads directly.
     */
    public static class Builder {
        public Activity activity;
        public AuthCallback callback;
        public String title;
        public String subtitle;
        public String description;
        public int textColor;
        public int tintColor;
        public String negativeButtonText;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public BiometricAuthManager.Builder setCallback(AuthCallback callback) {
            this.callback = callback;
            return this;
        }

        public BiometricAuthManager.Builder setTintColor(int color) {
            this.tintColor = color;
            return this;
        }

        public BiometricAuthManager build() {
            return new BiometricAuthManager(this);
        }
    }
}
