package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /user/v1/pin/set: the encrypted PIN.
 */
public class SetPinRequest {
    public String pin;
}
