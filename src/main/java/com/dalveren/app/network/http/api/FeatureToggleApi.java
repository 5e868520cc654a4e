/*
 * Fetches feature toggles by GET. The userid query value is an Integer, and Retrofit omits it when
 * null.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeatureToggleApi {
    @GET("api/v2/get_feature_toggles")
    Call<FeatureToggleResponse> getFeatureToggles(@Query("userid") Integer userId);
}
