package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Result of setting the PIN, with the biometric type of the device.
 */
public class SetPasswordResult {
    public int biometricType;
}
