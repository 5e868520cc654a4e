package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Answer of /user/v1/pin/strength-check: true when the PIN is strong enough.
 */
public class CheckPinStrengthResponse {
    public boolean check_result;
}
