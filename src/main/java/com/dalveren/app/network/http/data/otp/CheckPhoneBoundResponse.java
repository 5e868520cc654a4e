package com.dalveren.app.network.http.data.otp;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the account has a phone number bound.
 */
public class CheckPhoneBoundResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The bound state. */
    public static class Data {
        @SerializedName("phone_bound")
        public boolean phoneBound;
    }
}
