package com.dalveren.web.sdk.bridge.protocol.otp;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * The one-time password read from an SMS.
 */
public class OtpResponse extends JsonModel {

    @SerializedName("otp")
    private String otp;

    public OtpResponse() {
    }

    public OtpResponse(String otp) {
        this.otp = otp;
    }

    public String getOtp() {
        return otp;
    }
}
