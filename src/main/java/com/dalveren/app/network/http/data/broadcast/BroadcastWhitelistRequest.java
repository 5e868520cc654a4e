package com.dalveren.app.network.http.data.broadcast;

import com.google.gson.annotations.SerializedName;

/**
 * Asks whether a user's broadcasts may reach this user as push notifications.
 */
public class BroadcastWhitelistRequest {
    @SerializedName("userid")
    public int userId;

    public BroadcastWhitelistRequest(int userId) {
        this.userId = userId;
    }
}
