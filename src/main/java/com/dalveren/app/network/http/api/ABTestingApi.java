package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ABTestingConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/** The A/B testing configs of the user. */
public interface ABTestingApi {
    @GET("api/v4/abtest/get_configs")
    Call<ABTestingConfigResponse> requestConfigs();
}
