/*
 * Receives the outcome of a biometric prompt: success, or an error code with a message.
 */
package com.dalveren.biometricauth;

public interface BiometricAuthCallback {
  void onSuccess();
  void onError(int errorCode, String message);
}
