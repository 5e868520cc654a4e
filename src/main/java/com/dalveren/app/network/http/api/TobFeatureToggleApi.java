package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FeatureToggleResponse;

import retrofit2.b;
import retrofit2.http.f;
import retrofit2.http.t;

public interface TobFeatureToggleApi {
    /**
     * userId is a boxed Integer, so callers can pass null.
     */
    @f("api/v4/platform/get_tob_ft")
    b<FeatureToggleResponse> getTobFeatureToggle(@t("userid") Integer userId);
}
