package com.dalveren.app.network.http.data.user;

import com.google.gson.annotations.SerializedName;

/**
 * The new username, under the given policy (a ChangeUsernamePolicy value).
 */
public class ChangeUsernameRequest {
    @SerializedName("username")
    public String username;

    @SerializedName("policy")
    public int policy;

    public ChangeUsernameRequest(String username, int policy) {
        this.username = username;
        this.policy = policy;
    }
}
