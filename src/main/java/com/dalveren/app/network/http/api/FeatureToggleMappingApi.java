/*
 * Declares a body-less GET that maps the reply to a feature toggle mapping response.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FeatureToggleMappingApi {
    @GET("")
    Call<FeatureToggleMappingResponse> getFeatureToggleMapping();
}
