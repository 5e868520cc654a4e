package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Answer of /base/v1/otp/verify: the token that proves the OTP.
 */
public class VerifyOtpResponse {
    public String token;
}
