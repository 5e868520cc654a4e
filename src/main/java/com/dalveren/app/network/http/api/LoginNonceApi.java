/*
 * Requests a login nonce by POSTing the request object as the body to a path resolved from the
 * host root.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.GetLoginNonceRequest;
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginNonceApi {
    @POST("/api/v4/account/get_login_nonce")
    Call<GetLoginNonceResponse> getLoginNonce(@Body GetLoginNonceRequest body);
}
