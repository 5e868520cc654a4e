package com.dalveren.app.network.http.api;

import retrofit2.b;
import retrofit2.http.f;

public interface ClientRefreshApi {

    /**
     * No response model is declared, so callers receive the body typed as Object.
     */
    @f("/api/v4/client/refresh")
    b<Object> refreshClient();

}
