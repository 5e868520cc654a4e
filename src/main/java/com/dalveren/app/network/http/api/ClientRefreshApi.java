/*
 * Declares a refresh GET whose response body is left untyped as Object.
 */
package com.dalveren.app.network.http.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ClientRefreshApi {

    @GET("/api/v4/client/refresh")
    Call<Object> refreshClient();

}
