package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bottom tab bar tooltip messages.
 */
public class BottomTabBarResponse extends BaseResponse {
    @SerializedName("data")
    public java.util.List<com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage> data;
}
