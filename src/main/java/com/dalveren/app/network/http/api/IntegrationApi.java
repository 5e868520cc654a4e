/*
 * Declares a body-less GET for the integration link list, returned as an unstarted Call.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.integration.IntegrationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IntegrationApi {
    @GET("api/v2/user/get_integration_link_list")
    Call<IntegrationResponse> getIntegrationLinkList();
}
