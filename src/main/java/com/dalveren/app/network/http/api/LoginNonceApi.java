package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.GetLoginNonceRequest;
import com.dalveren.app.network.http.data.user.GetLoginNonceResponse;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface LoginNonceApi {
    /**
     * The request and response types live in data.user, alongside the UserAccountApi types.
     */
    @o("/api/v4/account/get_login_nonce")
    b<GetLoginNonceResponse> getLoginNonce(@a GetLoginNonceRequest body);
}
