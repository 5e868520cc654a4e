package com.dalveren.app.network.http.data.otp;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to the OTP captcha.
 */
public class VerifyCaptchaRequest {
    @SerializedName("captcha")
    public String captcha;

    public VerifyCaptchaRequest(String captcha) {
        this.captcha = captcha;
    }
}
