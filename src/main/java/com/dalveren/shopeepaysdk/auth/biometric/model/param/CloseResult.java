package com.dalveren.shopeepaysdk.auth.biometric.model.param;

/**
 * Result of closing biometric verification.
 */
public class CloseResult {
    public int biometricType;
    public boolean isOpened;
}
