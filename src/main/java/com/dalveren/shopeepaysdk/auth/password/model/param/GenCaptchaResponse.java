package com.dalveren.shopeepaysdk.auth.password.model.param;

/**
 * Answer of /base/v1/captcha/gen: the captcha picture, Base64 encoded.
 */
public class GenCaptchaResponse {
    public String base64Image;
}
