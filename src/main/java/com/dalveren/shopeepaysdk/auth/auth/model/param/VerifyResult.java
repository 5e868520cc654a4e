package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Result of a passed verification: the secure token for the next call.
 */
public class VerifyResult {
    public int biometricType;
    public String secureToken;
}
