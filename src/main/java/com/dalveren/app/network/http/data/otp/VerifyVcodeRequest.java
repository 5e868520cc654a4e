package com.dalveren.app.network.http.data.otp;

import com.google.gson.annotations.SerializedName;

/**
 * The code the user typed.
 */
public class VerifyVcodeRequest {
    @SerializedName("vcode")
    public String vcode;

    public VerifyVcodeRequest(String vcode) {
        this.vcode = vcode;
    }
}
