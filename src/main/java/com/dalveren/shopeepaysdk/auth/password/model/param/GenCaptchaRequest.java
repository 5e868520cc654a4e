package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Body of /base/v1/captcha/gen.
 */
public class GenCaptchaRequest {
    public String app_name;
}
