package com.dalveren.app.network.http.data.captcha;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a captcha, for the scenario it was asked in.
 */
public class CheckCaptchaRequest {
    @SerializedName("scenario")
    public String scenario;

    @SerializedName("captcha")
    public String captcha;

    public CheckCaptchaRequest(String scenario, String captcha) {
        this.scenario = scenario;
        this.captcha = captcha;
    }
}
