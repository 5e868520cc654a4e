package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.b;
import retrofit2.http.f;
import retrofit2.http.t;

public interface PlatformFeatureToggleApi {
    /**
     * userId is a boxed Integer, so callers can pass null.
     */
    @f("api/v4/platform/get_ft_v2")
    b<FeatureToggleResponse> getFeatureToggleV2(@t("userid") Integer userId);
}
