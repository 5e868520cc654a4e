/*
 * Retrofit declaration of the speed-test address endpoint, wrapped in the HTTP layer's HttpCall.
 * Its query carries a nonce, a millisecond timestamp, a signature built from them and a version
 * number.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.szhttp.HttpCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetworkDetectApi {
    @GET("api/v1/get_speedtest_addr")
    HttpCall<NetworkDetectResModel> fetchSpeedTestAddr(
            @Query("n") String nonce,
            @Query("t") long currentTime,
            @Query("s") String sign,
            @Query("v") int version
    );
}
