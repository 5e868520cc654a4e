package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Result of a PIN change, with the biometric type of the device.
 */
public class ChangePasswordResult {
    public int biometricType;
}
