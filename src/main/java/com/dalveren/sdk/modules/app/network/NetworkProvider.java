package com.dalveren.sdk.modules.app.network;

import okhttp3.OkHttpClient;

import retrofit2.q;

/**
 * createHttpClient takes per-call params, while getHttpClient takes none.
 */
public interface NetworkProvider {

    OkHttpClient createHttpClient(HttpClientParams params);

    q getRetrofit();

    OkHttpClient getHttpClient();
}
