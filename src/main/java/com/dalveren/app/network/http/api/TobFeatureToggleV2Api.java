package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.b;
import retrofit2.http.f;
import retrofit2.http.t;

public interface TobFeatureToggleV2Api {
    /**
     * Same response type as getTobFeatureToggle; only the path differs.
     */
    @f("api/v4/platform/get_tob_ft_v2")
    b<FeatureToggleResponse> getTobFeatureToggleV2(@t("userid") Integer userId);
}
