package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;

import io.reactivex.l;
import retrofit2.http.f;

public interface AccountApi {

    /**
     * logout returns l, like getUserAccessToken, rather than b.
     */
    @f("api/v2/user/logout")
    l<BaseResponse> logout();
}
