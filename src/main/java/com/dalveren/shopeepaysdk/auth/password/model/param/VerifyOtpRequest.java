package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /base/v1/otp/verify.
 */
public class VerifyOtpRequest {
    public String app_name;
    public String otp;
}
