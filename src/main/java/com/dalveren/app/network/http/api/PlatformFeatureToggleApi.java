/*
 * Fetches the v2 platform feature toggles by GET. A null userid leaves the query parameter out.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlatformFeatureToggleApi {
    @GET("api/v4/platform/get_ft_v2")
    Call<FeatureToggleResponse> getFeatureToggleV2(@Query("userid") Integer userId);
}
