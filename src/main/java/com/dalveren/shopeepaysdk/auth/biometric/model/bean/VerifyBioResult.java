package com.dalveren.shopeepaysdk.auth.biometric.model.bean;

/**
 * Result of a biometric verification: the secure token it earned.
 */
public class VerifyBioResult {
    public boolean isOpened;
    public String secureToken;
}
