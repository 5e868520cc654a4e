package com.dalveren.app.network.http.data.user;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the username may be changed now.
 */
public class CheckUsernameResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    /** The answer. */
    public static class Data {
        @SerializedName("can_change")
        public boolean canChange;

        @SerializedName("next_change_time")
        public long nextChangeTime;
    }
}
