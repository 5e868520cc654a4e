/*
 * Chooses a biometric authenticator by platform level at creation time, so callers get one
 * interface whatever the device's API level.
 */
package com.dalveren.biometricauth;

import android.app.Activity;
import android.os.Build;

import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.BottomSheetBiometricAuth;
import com.dalveren.biometricauth.legacy.LegacyBiometricAuth;

public class BiometricAuthFactory {

  public static BiometricAuthenticator create(Activity activity) {
    // API 23 (Android 6.0) introduced the platform fingerprint API, so only those devices get the
    // bottom-sheet implementation; older devices get the legacy one.
    if (Build.VERSION.SDK_INT >= 23) {
      return new BottomSheetBiometricAuth(activity);
    } else {
      return new LegacyBiometricAuth();
    }
  }
}
