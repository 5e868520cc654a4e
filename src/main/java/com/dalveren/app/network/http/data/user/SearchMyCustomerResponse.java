package com.dalveren.app.network.http.data.user;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.protocol.action.UserBrief;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The seller's customers whose names match the searched keyword. */
public class SearchMyCustomerResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("users")
        public List<UserBrief> users;
    }

    /** The matching users, or null when the server sent none. */
    public List<UserBrief> getUser() {
        return data == null ? null : data.users;
    }
}
