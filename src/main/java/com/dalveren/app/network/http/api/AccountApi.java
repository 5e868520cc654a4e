/*
 * Declares the logout endpoint as a GET. It returns an RxJava Observable that sends the request
 * when subscribed.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface AccountApi {

    @GET("api/v2/user/logout")
    Observable<BaseResponse> logout();
}
