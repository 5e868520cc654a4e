package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The feature toggles of a merchant account, first version of the call. */
public interface MerchantFeatureToggleAPIV0 {
    @GET("api/v4/merchant/feature_toggle/get_v0")
    Call<FeatureToggleResponse> fetchFeatureToggle(@Query("userid") int userId);
}
