package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /user/v1/pin/strength-check: the encrypted PIN.
 */
public class CheckPinStrengthRequest {
    public String pin;
}
