package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BottomTabBarResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The tooltip messages of the bottom tab bar. */
public interface BottomTabBarApi {
    @GET("api/v4/bottom_tab_bar/get_messages")
    Call<BottomTabBarResponse> fetchBottomTabBar();
}
