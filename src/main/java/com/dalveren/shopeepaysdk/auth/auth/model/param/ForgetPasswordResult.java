package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Result of the forgot-PIN flow, with the biometric type of the device.
 */
public class ForgetPasswordResult {
    public int biometricType;
}
