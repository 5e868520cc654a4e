package com.dalveren.shopeepaysdk.auth.biometric.model.param;

/**
 * Result of the biometric guide.
 */
public class GuideResult {
    public int biometricType;
}
