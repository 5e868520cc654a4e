/*
 * Fetches toggles from the tob v2 endpoint by GET. A null userid is omitted from the URL.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TobFeatureToggleV2Api {
    @GET("api/v4/platform/get_tob_ft_v2")
    Call<FeatureToggleResponse> getTobFeatureToggleV2(@Query("userid") Integer userId);
}
