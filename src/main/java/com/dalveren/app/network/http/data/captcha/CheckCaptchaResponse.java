package com.dalveren.app.network.http.data.captcha;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The token that proves the captcha was solved.
 */
public class CheckCaptchaResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    public CheckCaptchaResponse(Data data) {
        this.data = data;
    }

    /** The data of a solved captcha. */
    public static class Data {
        @SerializedName("captcha_token")
        public String captchaToken;
    }
}
