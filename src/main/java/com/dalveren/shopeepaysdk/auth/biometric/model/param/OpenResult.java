package com.dalveren.shopeepaysdk.auth.biometric.model.param;

/**
 * Result of opening biometric verification.
 */
public class OpenResult {
    public int biometricType;
    public boolean isOpened;
    public String secureToken;
}
