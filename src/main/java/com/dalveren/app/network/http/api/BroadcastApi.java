package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistRequest;
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Whether broadcasts of a seller reach this user as push notifications. */
public interface BroadcastApi {
    @POST("api/v4/chat/check_broadcast_whitelist")
    Call<BroadcastWhitelistResponse> checkBroadcastWhitelist(@Body BroadcastWhitelistRequest request);
}
