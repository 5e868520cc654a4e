package com.dalveren.app.network.http.data.otp;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The token a verified code yields, handed to the call that needed the verification.
 */
public class VerifyVcodeResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The token of a verified code. */
    public static class Data {
        @SerializedName("vcode_token")
        public String vcodeToken;
    }
}
