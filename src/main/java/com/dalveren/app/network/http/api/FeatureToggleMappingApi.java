package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingResponse;

import retrofit2.b;
import retrofit2.http.f;

public interface FeatureToggleMappingApi {
    @f("")
    b<FeatureToggleMappingResponse> getFeatureToggleMapping();
}
