package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /base/v1/captcha/verify.
 */
public class VerifyCaptchaRequest {
    public String code;
    public String app_name;
}
