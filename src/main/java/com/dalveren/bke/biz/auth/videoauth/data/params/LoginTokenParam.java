/*
 * Gson request body for a login token; each @SerializedName keeps the snake_case JSON key
 * identical to the field name.
 */
package com.dalveren.bke.biz.auth.videoauth.data.params;

import com.google.gson.annotations.SerializedName;

public class LoginTokenParam {
    @SerializedName("app_id")
    public long app_id;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("user_name")
    public String user_name;

    @SerializedName("room_role")
    public int room_role;

    @SerializedName("queue_role")
    public int queue_role;

    @SerializedName("timestamp")
    public long timestamp;
}
