package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.integration.IntegrationResponse;

import retrofit2.b;
import retrofit2.http.f;

public interface IntegrationApi {
    /**
     * This v2 user path has no leading slash, like logout in AccountApi.
     */
    @f("api/v2/user/get_integration_link_list")
    b<IntegrationResponse> getIntegrationLinkList();
}
