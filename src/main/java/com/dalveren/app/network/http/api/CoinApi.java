package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.CoinDataResponse;

import retrofit2.b;
import retrofit2.http.f;

public interface CoinApi {
    /**
     * Takes no arguments; no user id is passed as a parameter.
     */
    @f("api/v2/coin/get_user_coins")
    b<CoinDataResponse> getUserCoins();
}
