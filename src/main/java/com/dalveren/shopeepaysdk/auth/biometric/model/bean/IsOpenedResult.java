package com.dalveren.shopeepaysdk.auth.biometric.model.bean;

/**
 * Whether biometric verification is opened on this device.
 */
public class IsOpenedResult {
    public boolean isOpened;
    public int biometricType;
    public String secureToken;
}
