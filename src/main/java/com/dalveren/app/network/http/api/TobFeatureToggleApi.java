/*
 * Fetches toggles from the tob endpoint by GET. A null userid is left out of the query.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TobFeatureToggleApi {
    @GET("api/v4/platform/get_tob_ft")
    Call<FeatureToggleResponse> getTobFeatureToggle(@Query("userid") Integer userId);
}
