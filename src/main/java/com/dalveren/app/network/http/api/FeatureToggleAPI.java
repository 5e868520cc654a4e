package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The feature toggles of a user (the buyer app). */
public interface FeatureToggleAPI {
    @GET("api/v4/feature_toggle/get")
    Call<FeatureToggleResponse> fetchFeatureToggle(@Query("userid") int userId);
}
