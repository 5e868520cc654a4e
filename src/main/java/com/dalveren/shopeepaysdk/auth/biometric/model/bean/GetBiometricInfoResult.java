package com.dalveren.shopeepaysdk.auth.biometric.model.bean;

/**
 * Whether biometrics are opened for the user on the server.
 */
public class GetBiometricInfoResult {
    public boolean isOpened;
}
