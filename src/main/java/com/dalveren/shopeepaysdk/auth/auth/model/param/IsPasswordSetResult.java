package com.dalveren.shopeepaysdk.auth.auth.model.param;

/**
 * Whether the user has set a PIN.
 */
public class IsPasswordSetResult {
    public boolean isSet;
    public int biometricType;
    public String secureToken;
}
