package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /base/v1/otp/send.
 */
public class SendOtpRequest {
    public String app_name;
}
