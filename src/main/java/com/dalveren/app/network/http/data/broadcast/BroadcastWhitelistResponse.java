package com.dalveren.app.network.http.data.broadcast;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the user is on the broadcast whitelist.
 */
public class BroadcastWhitelistResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The answer. */
    public static class Data {
        @SerializedName("is_whitelist")
        public boolean isWhiteList;
    }
}
