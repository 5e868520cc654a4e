package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Result of a passed PIN check: the secure token it earned.
 */
public class VerifyPinResult {
    public String secureToken;
}
