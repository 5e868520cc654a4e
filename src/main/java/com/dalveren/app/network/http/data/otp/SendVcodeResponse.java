package com.dalveren.app.network.http.data.otp;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The channel the code went out on, the channels that could be used, and the seed of the code.
 */
public class SendVcodeResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** Where the code was sent. */
    public static class Data {
        @SerializedName("delivery_channel")
        public Integer deliveryChannel;

        @SerializedName("available_channels")
        public java.util.List<Integer> availableChannels;

        @SerializedName("seed")
        public String seed;
    }
}
