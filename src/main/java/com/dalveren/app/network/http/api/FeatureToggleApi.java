package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.b;
import retrofit2.http.f;
import retrofit2.http.t;

public interface FeatureToggleApi {
    /**
     * The v2 path, with userId as a nullable Integer like get_ft_v2.
     */
    @f("api/v2/get_feature_toggles")
    b<FeatureToggleResponse> getFeatureToggles(@t("userid") Integer userId);
}
