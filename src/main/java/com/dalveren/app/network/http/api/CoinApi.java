/*
 * Declares a body-less GET for user coins, returned as an unstarted Retrofit Call.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.CoinDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CoinApi {
    @GET("api/v2/coin/get_user_coins")
    Call<CoinDataResponse> getUserCoins();
}
